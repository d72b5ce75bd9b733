package com.raltetix.news.zsbh.fragment.base;

import android.view.View;
import android.widget.TextView;

import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.requestnet.ResponseCallback;

import java.util.List;

/**
 * A column page whose list is loaded from the portal, with a text view (emptyView) that stands
 * for the list while it shows nothing: "no content", or why the request failed.
 */
public abstract class ListPageFragment extends BaseFragment {

    protected TextView emptyView;

    /**
     * The answer of a list request, once the fragment is added: the subclass adds what came to
     * rows, then emptyView shows whether rows has anything; a failure shows its reason there.
     */
    protected abstract class ListCallback<T> extends ResponseCallback<T> {

        private final List<?> rows;

        protected ListCallback(List<?> rows) {
            this.rows = rows;
        }

        /** Adds what data holds to the rows and tells the adapter. */
        protected abstract void addRows(T data);

        @Override
        public void onSuccess(T data) {
            if (!isAdded()) {
                return;
            }
            addRows(data);
            emptyView.setText(R.string.no_content);
            emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        }

        @Override
        protected void onError(Throwable e, boolean isNetWorkError) throws Exception {
            if (isAdded()) {
                emptyView.setText(isNetWorkError ? R.string.bad_net : R.string.column_load_failed);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
