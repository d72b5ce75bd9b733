/*
 * Popup that collects reasons for disliking a recommended article: two fixed reasons and up to two
 * keywords of the article, each toggled by tapping. The options list holds text and selection
 * state at indexes 0 to 3, matching the four choice views. A toggle recolours its view, and
 * updateSureText switches the confirm label. Confirming passes the selected texts, the article and
 * its list position to OnChooseListener, then resets all options and dismisses. While the popup
 * exists, the host activity's window is made translucent, and dismissal restores it.
 */
package com.raltetix.news.zsbh.tongdu.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltetix.news.zsbh.R;
import app.bean.RecommendArticle;
import com.raltetix.news.zsbh.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendPopup extends PopupWindow implements View.OnClickListener{

    private TextView chooseOneView;

    private TextView chooseTwoView;

    private TextView chooseThreeView;

    private TextView chooseFourView;

    private TextView sureView;

    private ImageView ivUp;

    private ImageView ivDown;

    private Context context;

    /**
     * Index 0 to 3 pairs with tv_choose_one to tv_choose_four; initOptions rebuilds the list after
     * each confirm.
     */
    private List<OptionItem> options;

    private RecommendArticle article;

    private int position;

    private OnChooseListener listener;

    /**
     * context must be an Activity because setupWindow and showAt cast it. Since setupWindow runs
     * here, the activity window turns translucent as soon as the popup is built, before it is
     * shown.
     */
    public RecommendPopup(Context context, RecommendArticle article, int position) {
        super(context);

        this.article = article;

        this.context = context;

        this.position = position;

        initViews();

        setupWindow();
    }

    private void initViews(){

        // Inflated without a parent, so the root's layout size attributes aren't applied;
        // setupWindow sets the width and height instead.
        View view = LayoutInflater.from(context).inflate(R.layout.popup_select_view,null);

        setContentView(view);

        ivUp = view.findViewById(R.id.iv_up);

        ivDown = view.findViewById(R.id.iv_down);

        chooseOneView = view.findViewById(R.id.tv_choose_one);

        chooseTwoView = view.findViewById(R.id.tv_choose_two);

        chooseThreeView = view.findViewById(R.id.tv_choose_three);

        chooseFourView = view.findViewById(R.id.tv_choose_four);

        sureView = view.findViewById(R.id.tv_unlike_or_sure);

        chooseOneView.setOnClickListener(this);

        chooseTwoView.setOnClickListener(this);

        chooseThreeView.setOnClickListener(this);

        chooseFourView.setOnClickListener(this);

        sureView.setOnClickListener(this);

        options = new ArrayList<>();

        initOptions();

    }

    /**
     * Entries 2 and 3 start with empty text and get the article keywords in showAt; after a
     * confirm they are empty again until showAt runs.
     */
    public void initOptions(){

        options.add(new OptionItem("重复、旧闻",false));

        options.add(new OptionItem("内容质量差",false));

        options.add(new OptionItem("",false));

        options.add(new OptionItem("",false));
    }

    /**
     * The label reads "确定" when any option is selected and "不喜欢" when none is; confirming with
     * nothing selected sends an empty tag list.
     */
    public void updateSureText(){
        boolean anySelected = false;
        for (OptionItem option : options) {
            if (option.selected) {
                anySelected = true;
                break;
            }
        }
        if (anySelected){
            sureView.setText("确定");
        }else {
            sureView.setText("不喜欢");
        }

    }

    public void setupWindow(){

        // 设置可以获取焦点
        setFocusable(true);
        // 设置弹窗外可点击

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With focusable and outside-touchable set and a background drawable present, touches
        // outside the popup dismiss it.
        setOutsideTouchable(true);


        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);

        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

        // 将背景调暗
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        // alpha 0.4 applies to the activity window itself, so the whole screen behind the popup
        // fades; FLAG_DIM_BEHIND is added to that same window.
        params.alpha = 0.4f;
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) context).getWindow().setAttributes(params);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {

                // Only alpha is restored to 1.0; the FLAG_DIM_BEHIND added in setupWindow stays on
                // the activity window.
                WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                lp.alpha = 1.0f;
                ((Activity) context).getWindow().setAttributes(lp);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each of the four cases flips its option, colours its view #E74831 when selected or
            // #333333 when not, and then refreshes the confirm label.
            case R.id.tv_choose_one:

                options.get(0).selected = !options.get(0).selected;

                if (options.get(0).selected) {
                    chooseOneView.setTextColor(Color.parseColor("#E74831"));
                }else {
                    chooseOneView.setTextColor(Color.parseColor("#333333"));
                }

                updateSureText();

                break;

            case R.id.tv_choose_two:

                options.get(1).selected = !options.get(1).selected;

                if (options.get(1).selected) {
                    chooseTwoView.setTextColor(Color.parseColor("#E74831"));
                }else {
                    chooseTwoView.setTextColor(Color.parseColor("#333333"));
                }

                updateSureText();

                break;

            case R.id.tv_choose_three:

                options.get(2).selected = !options.get(2).selected;

                if (options.get(2).selected) {
                    chooseThreeView.setTextColor(Color.parseColor("#E74831"));
                }else {
                    chooseThreeView.setTextColor(Color.parseColor("#333333"));
                }

                updateSureText();

                break;

            case R.id.tv_choose_four:

                options.get(3).selected = !options.get(3).selected;

                if (options.get(3).selected) {
                    chooseFourView.setTextColor(Color.parseColor("#E74831"));
                }else {
                    chooseFourView.setTextColor(Color.parseColor("#333333"));
                }

                updateSureText();

                break;

            case R.id.tv_unlike_or_sure:

                // Without a listener the confirm tap does nothing: the popup stays open and the
                // selections are kept.
                if (listener != null) {

                    List<String> tags = new ArrayList<>();

                    for (OptionItem option:options) {

                        if (option.selected){
                            tags.add(option.text);
                        }
                    }

                    // State and colours are reset before the listener runs, so a popup shown again
                    // starts with nothing selected; the selected texts were already copied into
                    // tags.
                    options.clear();

                    initOptions();

                    chooseOneView.setTextColor(Color.parseColor("#333333"));
                    chooseTwoView.setTextColor(Color.parseColor("#333333"));
                    chooseThreeView.setTextColor(Color.parseColor("#333333"));
                    chooseFourView.setTextColor(Color.parseColor("#333333"));
                    updateSureText();

                    listener.onChoose(tags,article,position);

                    dismiss();
                }
                break;
        }

    }



    /**
     * Fills the keyword options from the article, then places the popup below the anchor with the
     * up arrow. When y is within 270 dp of the screen bottom, it is instead shifted 204 dp up from
     * the anchor's bottom and uses the down arrow. Either arrow is moved to x plus half the anchor
     * width minus 8 dp. For example, if dp2px turns 270 dp into 810 px on a screen 1920 px tall,
     * the threshold is 1110: y = 1000 opens below and y = 1200 opens above.
     */
    public void showAt(View view,float x,int y){

        String key1 = article.getArticleKey1();

        String key2 = article.getArticleKey2();

        // A missing keyword hides its view as INVISIBLE, which keeps its space; a hidden view
        // can't be tapped, so that option's text never becomes a tag.
        if (key1 == null || key1.equals("")){
            chooseThreeView.setVisibility(View.INVISIBLE);
        }else {
            chooseThreeView.setVisibility(View.VISIBLE);
            chooseThreeView.setText(key1);
            options.get(2).text = key1;
        }

        if (key2 == null || key2.equals("")){
            chooseFourView.setVisibility(View.INVISIBLE);
        }else {
            chooseFourView.setVisibility(View.VISIBLE);
            chooseFourView.setText(key2);
            options.get(3).text = key2;
        }

        DisplayMetrics dm = new DisplayMetrics();

        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);


        int screenHeight = dm.heightPixels;

        if (y < screenHeight - DisplayUtils.dp2px(context,270)) {

            ivUp.setVisibility(View.VISIBLE);

            ivDown.setVisibility(View.GONE);

            ivUp.setX(x + (view.getWidth() / 2 - DisplayUtils.dp2px(context,8)));

            showAsDropDown(view);

        }else {

            ivUp.setVisibility(View.GONE);

            ivDown.setVisibility(View.VISIBLE);

            ivDown.setX(x + (view.getWidth() / 2 - DisplayUtils.dp2px(context,8)));

            showAsDropDown(view,0,DisplayUtils.dp2px(context,-204));

        }




    }

    public OnChooseListener getListener() {
        return listener;
    }

    public void setListener(OnChooseListener listener) {
        this.listener = listener;
    }

    public interface OnChooseListener{

        void onChoose(List<String> tags, RecommendArticle article, int position);
    }

    /**
     * Mutable pair of label and selection flag; showAt rewrites text and onClick flips selected in
     * place.
     */
    class OptionItem{

        String text;

        boolean selected;

        public OptionItem(String text, boolean selected) {
            this.text = text;
            this.selected = selected;
        }
    }

}
