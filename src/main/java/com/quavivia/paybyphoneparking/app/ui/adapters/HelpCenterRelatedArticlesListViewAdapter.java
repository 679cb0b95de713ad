/*
 * List adapter that shows help articles by title, using one cell layout for both the list and the
 * drop-down views. Items are passed in as Object but cast to HelpArticleDTO when bound, so every
 * item must be one.
 */
package com.quavivia.paybyphoneparking.app.ui.adapters;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quavivia.R;
import com.quavivia.paybyphoneparking.appservices.dto.zendesk.HelpArticleDTO;

public class HelpCenterRelatedArticlesListViewAdapter extends ArrayAdapter<Object> {
    public HelpCenterRelatedArticlesListViewAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull Object[] objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return this.getCustomView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return this.getCustomView(position, convertView, parent);
    }

    protected View getCustomView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused as they are; only new ones are inflated, using the parent's
        // layout params without being attached to it.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(this.getContext());
            convertView = inflater.inflate(R.layout.list_view_cell_related_article, parent, false);
        }

        HelpArticleDTO data = (HelpArticleDTO) this.getItem(position);

        TextView textView = (TextView) convertView.findViewById(R.id.related_article_title_textview);
        textView.setText(data.getTitle());
        // The article itself is kept as the title view's tag, so code that holds the view can get
        // the article back.
        textView.setTag(data);

        return convertView;
    }
}
