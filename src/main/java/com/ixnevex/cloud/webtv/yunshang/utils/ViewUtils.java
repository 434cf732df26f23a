/*
 * Builds form rows and result rows for dynamic sign-up screens. Each method inflates a layout into
 * the given parent without attaching it, then fills in a label, a required marker and an input or
 * display widget. Interactive rows keep the caller's index as a view tag and report user actions
 * through the callback passed in, so the caller can map each event back to a form field. A
 * description beside a label is kept only when measureText finds that both fit across the screen.
 * Date rows open a picker that writes the chosen day back into the row through one shared
 * formatter.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.library.OnPopupItemClickListener;
import com.library.PopupView;
import com.luck.picture.lib.tools.ScreenUtils;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.inter.ActCheckBoxCallBack;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.inter.ActImageCallBack;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.inter.ActPopupCallBack;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.inter.ActRadioButtonCallBack;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.signup.SignUpActActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityViewOptionBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PlayerViewResultBean;
import com.ixnevex.cloud.webtv.yunshang.view.FlowRadioGroup;
import com.ixnevex.cloud.webtv.yunshang.view.imagebrowser.MNImageBrowser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ViewUtils {
    /**
     * Shared by every date picker this class opens. It formats a date as a four-digit year,
     * two-digit month and two-digit day joined by hyphens, with no time part. The text view
     * holding that string is the only record of the picked value.
     */
    static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");


    /**
     * Returns a view that still has to be added to viewGroup, or null when the row is hidden, so
     * callers must check for null before adding it. The type string chooses what the row shows. A
     * type other than input, textarea, image or video leaves the title as inflated and shows no
     * value.
     */
    public static View createShowView(final Activity context, PlayerViewResultBean bean, ViewGroup viewGroup) {
        View view = null;
        // An isShow value of 3 skips the row entirely and yields null. Every other value builds a
        // row.
        if (bean.getIsShow() == 3) {
            return view;
        } else {
            final String result = bean.getResultText();
            view = context.getLayoutInflater().inflate(R.layout.player_results_text_view, viewGroup, false);
            TextView title = view.findViewById(R.id.player_view_title);
            /**
             * 普通文本信息
             */
            if (bean.getType().equals("input") || bean.getType().equals("textarea")) {
                // Label and value share one line with two spaces after the colon. For example,
                // viewText "Age" and result "12" give "Age:  12".
                title.setText(bean.getViewText()+":  "+result);
            } else if (bean.getType().equals("image")) {
                /**
                 * 图片类型显示
                 */
                ImageView image = view.findViewById(R.id.player_view_image);
                // For media types the title ends with the colon and the result string is used as a
                // URL instead of being shown as text.
                title.setText(bean.getViewText()+":  ");
                image.setVisibility(View.VISIBLE);
                // Glide loads the URL into the row's image view and shows the placeholder icon if
                // the load fails.
                Glide.with(context).load(result).apply(new RequestOptions().error(R.drawable.icon_live_no_img)).into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the image browser from the tapped view with a one-item list
                        // holding the same URL.
                        ArrayList<String> lists = new ArrayList<>();
                        lists.add(result);
                        MNImageBrowser.showImageBrowser(context, v, 1, lists);
                    }
                });
            } else if(bean.getType().equals("video")){

                title.setText(bean.getViewText()+":  ");
                view.findViewById(R.id.videoLayout).setVisibility(View.VISIBLE);
                ImageView bg = view.findViewById(R.id.player_video);
                // The same result string is used both to load the cover image and as the video
                // address passed on tap.
                Glide.with(context).load(result).apply(new RequestOptions().error(R.drawable.icon_live_no_img)).into(bg);
                view.findViewById(R.id.player_video_go).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Routes to the "video_empty_control" page with the result as the video
                        // URL and an empty cover.
                        Router.build("video_empty_control")
                                .with("IntentKey_VideoUrl", result)//视频地址
                                .with("IntentKey_VideoCover", "")//封面地址
                                .go(context);
                    }
                });
            }
        }
        return view;
    }

    /**
     * 创建文本输入
     */
    public static View createInputView(Activity context, ViewGroup pgroup, String ti, String hint, int isRe, int index) {
        // Builds a labelled single-line input with a hint. The entered text stays in the EditText,
        // and this method registers no listener on it.
        View view = context.getLayoutInflater().inflate(R.layout.item_act_input_view, pgroup, false);
        TextView te = view.findViewById(R.id.sign_act_text);
        TextView re = view.findViewById(R.id.is_required);
        EditText ed = view.findViewById(R.id.sign_act_edit);
        // Only a value of exactly 1 reveals the required marker. Any other value leaves the
        // layout's default visibility.
        if (isRe == 1) {
            re.setVisibility(View.VISIBLE);
        }
        te.setText(ti);
        ed.setHint(hint);
        return view;
    }

    /**
     * 创建作品图片
     */
    public static View createImageWorkView(Activity context, LinearLayout pgroup, String viewText, String descri, Integer isRe, SignUpActActivity.RecyclerViewAdatper adatper, int index) {
        View view = context.getLayoutInflater().inflate(R.layout.item_act_imgwork_view, pgroup, false);
        TextView picture_works_text = view.findViewById(R.id.picture_works_text);
        picture_works_text.setText(viewText);
        TextView description = view.findViewById(R.id.description);
        // If label plus description fit across the screen width, the description is shown.
        // Otherwise it is set to GONE, so the label takes the row.
        if (measureText(picture_works_text, description, viewText, descri, ScreenUtils.getScreenWidth(context))) {
            description.setText(descri);
        } else {
            description.setVisibility(View.GONE);
        }
        TextView is_required = view.findViewById(R.id.is_required);
        // isRe is an Integer here, so comparing it with 1 unboxes it and it must not be null.
        if (isRe == 1) {
            is_required.setVisibility(View.VISIBLE);
        }

        RecyclerView sign_act_works_image = view.findViewById(R.id.sign_act_works_image);
        // Images appear in a three-column grid. The adapter, and the image list behind it, belong
        // to the caller.
        sign_act_works_image.setLayoutManager(new GridLayoutManager(context, 3));
        sign_act_works_image.setAdapter(adatper);
        return view;
    }

    /**
     * 创建时间选择器
     */
    public static View createDateTimeView(final Activity context, ViewGroup pgroup, String ti, int isRe, int index) {
        View view = context.getLayoutInflater().inflate(R.layout.item_act_time_view, pgroup, false);
        TextView te = view.findViewById(R.id.sign_act_text);
        TextView re = view.findViewById(R.id.is_required);
        final TextView timeText = view.findViewById(R.id.text_time);
        te.setText(ti);
        if (isRe == 1) {
            re.setVisibility(View.VISIBLE);
        }
        // Tapping the time text first hides the soft keyboard, so a field focused earlier does not
        // cover the picker, and then opens it.
        timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(timeText.getWindowToken(), 0);
                showTimePicker(context, timeText);
            }
        });
        return view;
    }

    /**
     * 时间选择器
     */
    private static void showTimePicker(Context context, final TextView timeView) {
        // A new picker is built on every tap. On selection it formats the date and writes it into
        // timeView, replacing any earlier choice.
        TimePickerView pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String dateTime = simpleDateFormat.format(date);
                timeView.setText(dateTime);

            }
        }).build();
        pvTime.show();
    }


    /**
     * 创建图片选择器
     */

    public static View createImageView(final Activity context, ViewGroup pgroup, String ti, final String hint, int isRe, final int index, final ActImageCallBack callBack) {
        View view = context.getLayoutInflater().inflate(R.layout.item_act_image_view, pgroup, false);
        TextView te = view.findViewById(R.id.sign_act_image_text);
        TextView re = view.findViewById(R.id.is_required);
        TextView sign_act_image_describe = view.findViewById(R.id.sign_act_image_describe);
        ImageView image = view.findViewById(R.id.act_sign_image);
        ImageView imageDel = view.findViewById(R.id.act_sign_del);
        // Both the image and its delete button carry the row index as a tag. The listeners read
        // the tag back at click time rather than capturing the parameter, so changing a tag later
        // changes the index that is reported.
        image.setTag(R.id.image_tag, index);
        imageDel.setTag(R.id.image_tag, index);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is an Integer stored above, turned to text and parsed back to an int
                // before it is handed to the callback.
                int index = Integer.parseInt(v.getTag(R.id.image_tag).toString());
                callBack.choiceImage(index);
            }
        });
        imageDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = Integer.parseInt(v.getTag(R.id.image_tag).toString());
                callBack.deleteImage(index);
            }
        });
        if (isRe == 1) {
            re.setVisibility(View.VISIBLE);
        }
        te.setText(ti);
        // Uses the same width test as the other rows, with the title and hint as the two strings.
        if (measureText(te, sign_act_image_describe, ti, hint, ScreenUtils.getScreenWidth(context))) {
            sign_act_image_describe.setText(hint);
        } else {
            sign_act_image_describe.setVisibility(View.GONE);
        }
        return view;
    }


    /**
     * 创建多行文本
     */
    public static View createMultiInputView(Activity context, ViewGroup pgroup, String ti, String hint, int isRe, int index) {
        View view = context.getLayoutInflater().inflate(R.layout.item_act_multi_input_view, pgroup, false);
        TextView te = view.findViewById(R.id.sign_act_multi);
        EditText ed = view.findViewById(R.id.sign_act_multi_edit);
        TextView re = view.findViewById(R.id.is_required);
        if (isRe == 1) {
            re.setVisibility(View.VISIBLE);
        }
        te.setText(ti);
        ed.setHint(hint);
        return view;
    }

    /**
     * 创建单选框
     */
    public static View createRadio(final Activity context, ViewGroup pgroup, String te, List<ActivityViewOptionBean> viewOptions, int isRe, final int index, String dis, final ActRadioButtonCallBack callBack) {
        View view = context.getLayoutInflater().inflate(R.layout.item_act_radio_view, pgroup, false);
        RadioGroup group = view.findViewById(R.id.sign_radio_group);
        TextView re = view.findViewById(R.id.is_required);
        TextView sign_radio_describe = view.findViewById(R.id.sign_radio_describe);
        TextView text = view.findViewById(R.id.sign_radio_text);
        text.setText(te);

        if (measureText(text, sign_radio_describe, te, dis, ScreenUtils.getScreenWidth(context))) {
            sign_radio_describe.setText(dis);
        } else {
            sign_radio_describe.setVisibility(View.GONE);
        }

        // Each option becomes a RadioButton in the RadioGroup, which allows only one checked
        // button. Every button carries the same field index, so the callback tells options apart
        // by their button text.
        for (int i = 0; i < viewOptions.size(); i++) {
            ActivityViewOptionBean option = viewOptions.get(i);
            RadioButton radioButton = new RadioButton(context);
            radioButton.setText(option.getOptionName());
            radioButton.setButtonDrawable(ContextCompat.getDrawable(context, R.drawable.sigin_radio_button));
            // Padding values are raw pixels, not dp.
            radioButton.setPadding(5, 8, 0, 8);
            radioButton.setTag(index);
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int index = Integer.parseInt(buttonView.getTag().toString());
                    // When the user switches options, the RadioGroup unchecks the old button, so
                    // the callback is also called with isChecked false for the option that was
                    // deselected.
                    callBack.onRadioCheck(index, buttonView.getText().toString(), isChecked);
                }
            });
            group.addView(radioButton);
        }
        if (isRe == 1) {
            re.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * 创建多选框
     */
    public static View createCheckBox(final Activity context, ViewGroup pgroup, String te, List<ActivityViewOptionBean> viewOptions, int isRe, final int index, String dis, final ActCheckBoxCallBack checkBoxCallBack) {
        View view = context.getLayoutInflater().inflate(R.layout.item_act_checkbox_view, pgroup, false);
        TextView textView = view.findViewById(R.id.sign_check_text);
        TextView re = view.findViewById(R.id.is_required);
        TextView sign_check_describe = view.findViewById(R.id.sign_check_describe);

        // Check boxes go into a FlowRadioGroup instead of the RadioGroup used for radio rows.
        FlowRadioGroup fixGridLayout = view.findViewById(R.id.check_boxs);
        textView.setText(te);
        if (measureText(textView, sign_check_describe, te, dis, ScreenUtils.getScreenWidth(context))) {
            sign_check_describe.setText(dis);
        } else {
            sign_check_describe.setVisibility(View.GONE);
        }
        for (int i = 0; i < viewOptions.size(); i++) {
            ActivityViewOptionBean option = viewOptions.get(i);
            CheckBox checkBox = new CheckBox(context);
            checkBox.setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            checkBox.setText(option.getOptionName());
            checkBox.setTag(index);
            checkBox.setPadding(5, 0, 0, 0);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int index = Integer.parseInt(buttonView.getTag().toString());
                    // The callback can veto a check by returning false. The box is then unchecked,
                    // and that fires this listener again with isChecked false. Unchecking an
                    // already unchecked box changes no state, so the chain stops there.
                    boolean chek = checkBoxCallBack.onCheck(index, buttonView.getText().toString(), isChecked);
                    if (!chek) {
                        buttonView.setChecked(false);
                    }
                }
            });
            fixGridLayout.addView(checkBox);
        }
        if (isRe == 1) {
            re.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * 创建下拉选择框
     */
    public static View createPopupView(Activity context, ViewGroup pgroup, String viewText, List<ActivityViewOptionBean> viewOptions, Integer isRe, int index, final ActPopupCallBack actPopupCallBack) {
        View view = context.getLayoutInflater().inflate(R.layout.item_act_popup_view, pgroup, false);
        TextView re = view.findViewById(R.id.is_required);
        if (isRe == 1) {
            re.setVisibility(View.VISIBLE);
        }
        TextView sign_text = view.findViewById(R.id.sign_text);
        sign_text.setText(viewText);
        final PopupView popup = view.findViewById(R.id.popup);
        popup.setTag(index);

        // Option names are collected in list order, so position i in the popup matches viewOptions
        // entry i.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < viewOptions.size(); i++) {
            list.add(viewOptions.get(i).getOptionName());
        }
        popup.setItemsFromList(list);
        popup.setOnItemClickListener(new OnPopupItemClickListener() {
            @Override
            public void onItemClickListener(int i, int i1, String s) {
                // Only the index from the tag and the chosen text reach the callback. The two int
                // arguments from the popup are ignored.
                int index = (Integer) popup.getTag();
                actPopupCallBack.onPopupCheck(index, s);
            }
        });
        // Reports the first option at once, so the field has a value before the user touches the
        // popup. An empty viewOptions list makes get(0) throw IndexOutOfBoundsException.
        actPopupCallBack.onPopupCheck(index, viewOptions.get(0).getOptionName());
        return view;
    }


    /**
     * 测量文字大小
     */
    private static boolean measureText(TextView text, TextView describe, String te, String dis, int screenWidth) {
        // Each string is measured in pixels with its own view's paint, so font size and typeface
        // count. The sum is compared strictly against the screen width, while padding, margins and
        // the required marker are left out. For example, a 300px label plus a 500px description on
        // a 1080px screen gives 800 < 1080, which returns true and keeps the description.
        TextPaint painttext = text.getPaint();
        TextPaint paintdescribe = describe.getPaint();
        return painttext.measureText(te) + paintdescribe.measureText(dis) < screenWidth;

    }

}
