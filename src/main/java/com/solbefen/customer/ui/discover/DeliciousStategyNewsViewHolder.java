/*
 * Holds the three text views of the news section row, looked up once in the constructor, and fills
 * them from a news entity when the list adapter binds that section.
 */
package com.solbefen.customer.ui.discover;

import android.view.View;
import android.widget.TextView;

import com.biz.base.BaseViewHolder;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.DeliciousStrategyNewsEntity;

public class DeliciousStategyNewsViewHolder extends BaseViewHolder {
    private TextView title;
    private TextView date;
    private TextView num;
    public DeliciousStategyNewsViewHolder(View itemView) {
        super(itemView);
        title = getView(R.id.title);
        date = getView(R.id.date);
        num = getView(R.id.num);
    }

    /**
     * Copies title, date and num straight into the views; the adapter checks the entity for null
     * before calling, and this method does not.
     */
    public void bindData(DeliciousStrategyNewsEntity entity){
        title.setText(entity.title);
        date.setText(entity.date);
        num.setText(entity.num);
    }
}
