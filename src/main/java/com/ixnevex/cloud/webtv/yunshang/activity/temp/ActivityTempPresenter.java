/*
 * Picks one of three model requests by list type and passes model results on to the view. It
 * builds its own model with itself as the callback, so each request flows view → presenter → model
 * → presenter → view.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp;

import com.ixnevex.cloud.webtv.yunshang.entity.ActivityListTempBean;

import java.util.List;

public class ActivityTempPresenter implements ActivityTempContract.ActivityTempPresenter {
	private final ActivityTempContract.ActivityTempView mView;
	private final ActivityTempModel mModel;

	public static final int DATA_TYPE_NORMAL = 1;
	public static final int DATA_TYPE_JOINED = 2;
	public static final int DATA_TYPE_COLLECTION = 3;

	public ActivityTempPresenter(ActivityTempContract.ActivityTempView mView) {
		this.mView = mView;
		this.mModel = new ActivityTempModel(this);
	}

	@Override
	public void onError(int code, String message) {
		mView.onError(message);
	}

	@Override
	public void onSuccess(List<ActivityListTempBean> data) {
		mView.onSuccess(data);
	}

	@Override
	public void getData(int actId, int type) {
		// A type matching none of the three constants sends no request, so the view gets no
		// callback.
		switch (type) {
			case DATA_TYPE_COLLECTION:
				mModel.getCollectionData(actId);
				break;
			case DATA_TYPE_JOINED:
				mModel.getApplyData(actId);
				break;
			case DATA_TYPE_NORMAL:
				mModel.getData(actId);
				break;
		}

	}

}
