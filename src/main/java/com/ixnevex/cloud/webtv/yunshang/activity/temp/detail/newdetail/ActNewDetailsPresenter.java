/*
 * Presenter for the activity detail screen: it forwards requests to its model and relays the
 * model's callbacks to the view. On a successful load it first prepares the data. Null Integer and
 * Long fields are set to zero, time strings are reformatted, a title span with a status icon is
 * built, and a tab pager adapter is assembled. The view is cast to Context for resources and to
 * FragmentActivity for its fragment manager, so it must be both.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.album.ActAlbumFragment;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.comment.CommentListFragment;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.detail.ActivityDetailsFragment;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.player.list.PlayerListFragment;
import com.ixnevex.cloud.webtv.yunshang.common.ActivityConstant;
import com.ixnevex.cloud.webtv.yunshang.entity.ActDetailsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityListTempBean;
import com.ixnevex.cloud.webtv.yunshang.utils.SpanUtils;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ActNewDetailsPresenter implements ActNewDetailsContract.ActDetailsPresenter {

	private ActNewDetailsContract.ActDetailsModel model;

	private ActNewDetailsContract.ActDetailsView view;

	public ActNewDetailsPresenter(ActNewDetailsContract.ActDetailsView view) {
		this.model = new ActNewDetailsModel(this);
		this.view = view;
	}

	@Override
	public void onError(int code, String message) {
		view.onError(code, message);
	}

	@Override
	public void onSuccess(ActDetailsBean data) {
		// Correction runs first so later steps read zero instead of null from those fields.
		// parseDate runs before the view call so the view receives the already reformatted times.
		correctData(data);
		parseDate(data.getActivity());
		view.onSuccess(data, getSpannableString(data.getActivity()), getNavigation(data));
	}

	/**
	 * 修正null数值
	 *
	 * @param data
	 */
	private void correctData(ActDetailsBean data) {
		// data.getActivity() is dereferenced directly and must be non-null, whereas correct itself
		// tolerates a null argument such as a missing activityLive.
		correct(data);
		correct(data.getActivityLive());
		correct(data.getActivity());
		correct(data.getActivity().getActivity());
		correct(data.getActivity().getImages());
		correct(data.getActivity().getVote());
	}

	/**
	 * Uses reflection over the fields declared on the object's own class, not its superclasses. A
	 * null field is set to 0 when its type's simple name is Integer, or to 0L when it is Long; all
	 * other fields are left alone.
	 */
	private void correct(Object data) {
		try {
			if (data != null) {
				Field[] fields = data.getClass().getDeclaredFields();
				if (fields != null) {
					for (Field field : fields) {
						// setAccessible is needed to read and write private fields.
						field.setAccessible(true);
						if (field.get(data) == null) {
							if (field.getType().getSimpleName().equals(Integer.class.getSimpleName())) {
								field.set(data, 0);
							}
							if (field.getType().getSimpleName().equals(Long.class.getSimpleName())) {
								field.set(data, 0L);
							}
						}
					}
				}
			}
		} catch (IllegalAccessException e) {
			// The catch sits outside the loop, so one access failure leaves any remaining fields
			// of that object uncorrected.
			e.printStackTrace();
		}
	}


	@Override
	public void getData(int actId, int mDataType) {
		// mDataType becomes the model's type, which only chooses the error code on failure.
		model.getActDetails(actId, mDataType);
	}

	@Override
	public void checkSign(Integer actId) {
		// String concatenation turns the Integer into text, for example 12 becomes "12".
		model.checkSign(""+actId);
	}

	@Override
	public void checkError(int state) {
		view.checkError(state);
	}

	@Override
	public void checkSuccess() {
		view.checkSuccess();
	}

	@Override
	public void colleciton(int actId, String flag) {
		model.colleciton(String.valueOf(actId), flag);
	}

	@Override
	public void collecitonError(String msg) {
		view.collecitonError(msg);
	}

	@Override
	public void collecitonSuccess() {
		view.collecitonSuccess();
	}

	/**
	 * Prepends at most one status image, then the trimmed name. While in progress: applyStatus 1
	 * gives the sign-up image, otherwise an open vote gives the vote image, otherwise the
	 * in-progress image. Ended gives the end image, and any other status adds no image.
	 */
	private SpannableStringBuilder getSpannableString(ActivityListTempBean activityListTempBean) {
		int actStatus = activityListTempBean.getActStatus();
		int applyStatus = activityListTempBean.getApplyStatus();
		int voteStatus = activityListTempBean.getVoteStatus();
		SpanUtils spanUtils = new SpanUtils((Context) view);
		if (actStatus == ActivityConstant.STATUS_PROCESSING) {
			if (applyStatus == 1) {
				//可报名
				spanUtils.appendImage(ContextCompat.getDrawable((Context) view, R.drawable.img_status_singup));
			} else {
				if (voteStatus == ActivityConstant.VOTE_ON) {
					//进行中--投票中
					spanUtils.appendImage(ContextCompat.getDrawable((Context) view, R.drawable.img_status_voteon));

				} else {
					//进行中
					spanUtils.appendImage(ContextCompat.getDrawable((Context) view, R.drawable.img_status_processing));
				}
			}

		} else if (actStatus == ActivityConstant.STATUS_END) {
			//结束
			spanUtils.appendImage(ContextCompat.getDrawable((Context) view, R.drawable.img_status_end));

		}
		spanUtils.append(activityListTempBean.getActivity().getActName().trim());
		return spanUtils.create();
	}

	private void parseDate(ActivityListTempBean bean) {
		// Input times are expected as year-month-day with seconds; the output keeps only month.day
		// and hour:minute.
		SimpleDateFormat sdfparse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		SimpleDateFormat sdfformat = new SimpleDateFormat("MM.dd HH:mm", Locale.US);
		bean.getActivity().setStartTime(getTime(sdfformat, sdfparse, bean.getActivity().getStartTime()));
		bean.getActivity().setEndTime(getTime(sdfformat, sdfparse, bean.getActivity().getEndTime()));
		bean.getActivity().setApplyEndTime(getTime(sdfformat, sdfparse, bean.getActivity().getApplyEndTime()));
		// 投票
		if (bean.getVote() != null){
			bean.getVote().setEndTime(getTime(sdfformat, sdfparse, bean.getVote().getEndTime()));
			bean.getVote().setStartTime(getTime(sdfformat, sdfparse, bean.getVote().getStartTime()));
		}
	}

	/**
	 * Null or empty input becomes "-", and input that fails to parse is returned unchanged instead
	 * of failing the whole load.
	 */
	private String getTime(SimpleDateFormat sdfformat, SimpleDateFormat sdfparse, String data) {
		String time;
		if (TextUtils.isEmpty(data)) {
			time = "-";
		} else {
			try {
				time = sdfformat.format(sdfparse.parse(data));
			} catch (ParseException e) {
				time = data;
				e.printStackTrace();
			}
		}
		return time;
	}

	/**
	 * Tabs are added in a fixed order: vote, introduction (always present), album, comments,
	 * results. Each optional tab is gated by its flag being 1, and results also need non-empty
	 * text. Titles and fragments are appended in pairs so index i of each list describes the same
	 * tab.
	 */
	private ViewPageAdapter getNavigation(ActDetailsBean actDetailsBean) {
		ActivityBean activityBean = actDetailsBean.getActivity().getActivity();

		ArrayList<Fragment> list = new ArrayList<>();
		ArrayList<String> names = new ArrayList<>();

		// For example, isVote 0, isAlbum 1 and isComment 1 give the tabs introduction, album and
		// comments, with comments at position 2.
		if (activityBean.getIsVote() == 1) {
			names.add("活动投票");
			list.add(PlayerListFragment.newInstance(activityBean.getId(), activityBean.getPageViews(), actDetailsBean.getSumPlayer(), actDetailsBean.getSumVote(),
					actDetailsBean.getActivity().getVoteStatus(), actDetailsBean.getActivity().getActStatus()));
		}
		names.add("活动介绍");
		list.add(ActivityDetailsFragment.newInstance(activityBean.getDetail()));
		if (activityBean.getIsAlbum() == 1) {
			names.add("活动相册");
			list.add(ActAlbumFragment.newInstance((ArrayList) actDetailsBean.getImages(), activityBean.getId()));
		}
		if (activityBean.getIsComment() == 1) {
			names.add("活动评论");
			list.add(CommentListFragment.newInstance(activityBean.getId()));
		}
		if (!TextUtils.isEmpty(activityBean.getResult()) && activityBean.getShowResult() == 1) {
			names.add("结果公布");
			list.add(ActivityDetailsFragment.newInstance(activityBean.getResult()));
		}
		// The title list is copied into an array whose length matches the fragment count, which
		// getPageTitle relies on.
		return new ViewPageAdapter(((FragmentActivity) view).getSupportFragmentManager(), list, names.toArray(new String[names.size()]));
	}

	/**
	 * A fixed pager whose pages and titles are the two parallel collections built by
	 * getNavigation.
	 */
	class ViewPageAdapter extends FragmentPagerAdapter {

		private ArrayList<Fragment> fragmentList;
		private String[] names;

		public ViewPageAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList, String[] names) {
			super(fm);
			this.fragmentList = fragmentList;
			this.names = names;
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentList.get(position);
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return names[position];
		}

		/**
		 * Finds the comment tab by its title text. When there is no comment tab the loop finds
		 * nothing and 0 is returned, which is also the first tab's position.
		 */
		public int getCommentPosition() {
			int pos = 0;
			for (int i = 0; i < names.length; i++) {
				if (names[i].equals("活动评论")) {
					pos = i;
					break;
				}
			}
			return pos;
		}
	}


}
