/*
 * Renders search results with the current keyword highlighted in each title and phone, and opens
 * the dialer when a row's call button is tapped. setInputText must be called before rows bind,
 * because every bind matches against that keyword. The phone number travels to the click handler
 * as the button's tag, so one shared listener serves every row.
 */
package com.ixnevex.cloud.webtv.yunshang.city.bestone;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.BestoneItemTypeBean;
import com.ixnevex.cloud.webtv.yunshang.utils.SpanUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SearchAdapter extends CommonAdapter<BestoneItemTypeBean> {
    /**
     * Keyword from setInputText, read on every bind.
     */
    private String inputText;
    private Activity context;

    public SearchAdapter(Activity context, List<BestoneItemTypeBean> datas) {
        super(context, R.layout.bestone_search, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder viewHolder, BestoneItemTypeBean bean, int positon) {
        setInput((TextView)viewHolder.getView(R.id.searchTitle),bean.getTitle());
        setInput((TextView)viewHolder.getView(R.id.searchPhone),bean.getPhone());
        // Retagged on each bind because views are recycled; the shared listener reads the number
        // to dial from this tag.
        viewHolder.getView(R.id.gocall).setTag(bean.getPhone());
        viewHolder.getView(R.id.gocall).setOnClickListener(onClickListener);
    }

    // Highlights the first occurrence of the search keyword in the text
    private void setInput(TextView textView, String content) {
        if (content.contains(inputText)) {
            // Example: content "12345" with keyword "23" gives start 1 and end 3, so s1 is "1", s2
            // is "23", s3 is "45", and only "23" gets the bestone_key style.
            int start = content.indexOf(inputText);
            int end = start + inputText.length();
            String s1 = content.substring(0, start);
            String s2 = content.substring(start, end);
            String s3 = content.substring(end, content.length());
            SpanUtils spanUtils = new SpanUtils(context);
            SpannableStringBuilder spannableStringBuilder = spanUtils.append(s1)
                    .append(s2)
                    .setSpans(new TextAppearanceSpan(context, R.style.bestone_key))
                    .append(s3)
                    .create();
            textView.setText(spannableStringBuilder);
        } else {
            textView.setText(content);
        }
    }

    private void toCall(String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in; the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        context.startActivity(intent);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            toCall((String) v.getTag());
        }
    };

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }
}
