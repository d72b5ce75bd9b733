/*
 * Keeps a local store of recommended articles that is filled from the server and handed out in
 * batches read by queryListLimit(0, 20); each batch is deleted from the store once it is returned,
 * so an article is served once. loadLocalArticles serves from the store, or when it is empty
 * starts fetchFromServer and waits. SaveTask writes the server list, takes a batch and passes it
 * to the callback if a load is waiting. The fetching and pendingRefresh flags link a waiting load
 * to the end of a fetch, and setCallback must be called before any result arrives. refreshIfStale
 * and clearCache empty the store and refetch, guided by the recommendTime timestamp in
 * SharedPreferences.
 */
package com.raltetix.news.zsbh.tongdu.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.raltetix.news.zsbh.DataHolder;
import app.bean.RecommendArticle;
import app.bean.RecommendListBean;
import com.raltetix.news.zsbh.bean.dao.RecommendArticleDao;
import com.raltetix.news.zsbh.requestnet.ProgressSubscriber;
import com.raltetix.news.zsbh.requestnet.RequestManager;
import com.raltetix.news.zsbh.requestnet.ResponseCallback;
import com.raltetix.news.zsbh.util.db.DatabaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecommendCache {

    /**
     * Created once by getInstance and kept in this static field, together with the Context of that
     * first call.
     */
    private static RecommendCache instance;

    private Context context;

    private RecommendArticleDao articleDao;

    private RecommendCallback callback;

    // 正在从服务器获取数据
    private boolean fetching = false;

    // 获取完成后需要把结果回调出去
    private boolean pendingRefresh = false;



    /**
     * If getting the helper throws SQLException, articleDao stays null and the later calls on it
     * end in their catch blocks.
     */
    private RecommendCache(Context context){

        this.context = context;

        try {
            DatabaseHelper helper = OpenHelperManager.getHelper(context,DatabaseHelper.class);
            helper.getWritableDatabase();
            articleDao = new RecommendArticleDao(helper);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Synchronized so two first calls can't build two instances; the context argument is ignored
     * once the instance exists.
     */
    public static synchronized RecommendCache getInstance(Context context){

        if (null == instance){
            instance = new RecommendCache(context);
        }

        return instance;

    }



    public void loadLocalArticles() {

        // While a fetch runs the load is only recorded; SaveTask.onSaved, or onError with an empty
        // list, delivers to the callback when the fetch ends.
        if (fetching) {
            pendingRefresh = true;
            return;
        }

        try {
            List<RecommendArticle> articles = null;
            articles = articleDao.queryListLimit(0,20);

            Log.e("Test","本地获取数据------------->"+articles.size());

            if (articles.size()>0) {
                callback.onLoaded(articles);
                // Deleting after the callback keeps these articles out of the next load; if delete
                // throws, the catch sends an empty list after the real one.
                articleDao.delete(articles);

            }else {
                // When called on the main thread, setting pendingRefresh after this call still
                // comes before onSaved reads it, because the request runs on Schedulers.io and
                // answers on the main thread.
                fetchFromServer();
                pendingRefresh = true;
            }

        }catch (Exception e){

            callback.onLoaded(new ArrayList<RecommendArticle>());
        }

    }



    /**
     * Refetches when the store is empty. When the store holds articles but recommendTime is more
     * than 60 * 60 * 1000 * 24 = 86,400,000 ms (one day) old, ClearTask empties it and then
     * fetches. A missing timestamp reads as 0, so a store that has never been saved counts as
     * stale. Neither path sets pendingRefresh, so new articles are only stored unless a load is
     * already waiting.
     */
    public void refreshIfStale() {

        SharedPreferences pref = context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);

        long lastUpdateTime = pref.getLong("recommendTime", 0);


        List<RecommendArticle> articles = null;

        try {

            articles = articleDao.queryListLimit(0,20);

            if (articles.size()<=0){

                Log.e("Test","------------->1");

                fetchFromServer();

            }else if ((System.currentTimeMillis() - lastUpdateTime) > (60 * 60 * 1000 * 24)) {

                Log.e("Test","------------->2");

                new ClearTask().execute();

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs the same clear-then-fetch as the stale path of refreshIfStale, regardless of age.
     */
    public void clearCache() {

        new ClearTask().execute();
    }

    /**
     * fetching is cleared only in SaveTask.onSaved or in onError. A success with a null answer or
     * an empty list goes to onSaved with an empty list, so a waiting loadLocalArticles gets it.
     */
    public void fetchFromServer() {

        // Set first so that any loadLocalArticles during the request waits instead of reading the
        // store.
        fetching = true;

        HashMap<String,Object> params = new HashMap<>();

        params.put("NewsPaperGroupIdx", "8604");
        params.put("userIdx", DataHolder.getUserInfo().getUserId());

        RequestManager.getInstance(context).getApi().getRecommendList("https://api.example//api/Article/List4PersonalizedRecommender",params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<RecommendListBean>(context, new ResponseCallback<RecommendListBean>() {
                    @Override
                    public void onSuccess(RecommendListBean recommendListBean) {


                     if (recommendListBean != null && recommendListBean.getArticleList().size()>0){
                            Log.e("Test","获取到新数据-----》"+recommendListBean.getArticleList().size());

                         new SaveTask().execute(recommendListBean.getArticleList());


                     } else {
                         // Called directly on the main thread with no database work; the empty
                         // list clears fetching, leaves recommendTime unchanged and still reaches
                         // a waiting load.
                         new SaveTask().onSaved(new ArrayList<RecommendArticle>());
                     }

                    }

                    @Override
                    protected void onError(Throwable throwable, boolean isNetWorkError) throws Exception {

                        // pendingRefresh is left set, so a waiting load gets this empty list now
                        // and a later successful fetch also delivers to it.
                        fetching = false;
                        callback.onLoaded(new ArrayList<RecommendArticle>());

                    }
                }));
    }

    public void setCallback(RecommendCallback callback) {
        this.callback = callback;
    }


    public class SaveTask extends AsyncTask<List<RecommendArticle>, Void, List<RecommendArticle>> {

        @SafeVarargs
        @Override
        protected final List<RecommendArticle> doInBackground(List<RecommendArticle>... params) {


            List<RecommendArticle> articles = new ArrayList<>();

            try {
                // createOrUpdate updates rows that already exist instead of adding duplicates. A
                // batch is then taken out and removed, leaving the rest for later loads. On an
                // exception the list read so far, possibly empty, is returned, so onSaved never
                // gets null.
                List<RecommendArticle> newArticles = params[0];
                for (int i = 0; i < newArticles.size(); i++) {
                    RecommendArticle article = newArticles.get(i);
                    articleDao.createOrUpdate(article);
                }

                articles = articleDao.queryListLimit(0, 20);
                articleDao.delete(articles);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return articles;
        }

        @Override
        protected void onPostExecute(List<RecommendArticle> articles) {
            onSaved(articles);
        }

        /**
         * Runs on the main thread, whether it is reached from onPostExecute or from onSuccess. The
         * timestamp is saved only for a non-empty batch, so after an empty one the store still
         * counts as stale.
         */
        protected void onSaved(List<RecommendArticle> articles) {

            fetching = false;

            if (articles.size() > 0) {

                SharedPreferences pref = context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);

                SharedPreferences.Editor editor = pref.edit();

                editor.putLong("recommendTime", System.currentTimeMillis());

                editor.commit();


            }

            if (pendingRefresh) {
                pendingRefresh = false;
                // The flag is cleared before delivery, so one waiting load gets exactly one
                // result.
                callback.onLoaded(articles);
            }
        }
    }

    public class ClearTask extends AsyncTask<Void, Void, Void> {


        @Override
        protected Void doInBackground(Void... params) {

            List<RecommendArticle> articles = new ArrayList<>();

            try {
                // Reads batches of 30 and deletes them until a read comes back empty; that empty
                // list is passed to delete once before the loop returns.
                while (true) {
                    articles.addAll(articleDao.queryListLimit(0, 30));
                    articleDao.delete(articles);

                    if (articles.size() <= 0) {
                        return null;
                    }
                    articles.clear();
                }

            } catch (SQLException e) {
                e.printStackTrace();
            } catch (Throwable e) {

            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            onCleared(aVoid);
        }



        /**
         * Runs on the main thread after doInBackground whether or not clearing threw, so a fetch
         * always follows a clear.
         */
        protected void onCleared(Void aVoid) {

            fetchFromServer();
        }
    }

    public interface RecommendCallback {

        void onLoaded(List<RecommendArticle> articles);
    }
}
