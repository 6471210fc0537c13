/*
 * Loads the department performance for one month. loadPerformance switches on the loading state
 * and calls the model, which reports back to this presenter as its RequestCallback. onSuccess
 * forwards the data of a PerformanceAnalysisServerResult to the view, but only while the view is
 * still attached.
 */
package com.Brirovo.DaMiYinApp.module.user.performance;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.PerformanceAnalysisDataBean;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.PerformanceAnalysisServerResult;

public class PerformanceAnalysisPresenter extends BasePresenter<PerformanceAnalysisContract.ViewContract>
		implements PerformanceAnalysisContract.PresenterContract {
	/**
	 * The model is built with this presenter as its callback, so every response it posts comes
	 * back to onSuccess here.
	 */
	private final PerformanceAnalysisModel model = new PerformanceAnalysisModel(this);

	public void loadPerformance(String date) {
		setLoading(true);
		model.requestPerformance(date);
	}

	@Override
	public void onSuccess(int requestCode, @NonNull BaseServerResult baseServerResult) {
		super.onSuccess(requestCode, baseServerResult);
		// A response can arrive after the view has detached; the update is skipped in that case.
		if (!isViewAttached()) {
			return;
		}
		if (baseServerResult instanceof PerformanceAnalysisServerResult) {
			PerformanceAnalysisDataBean dataBean = ((PerformanceAnalysisServerResult) baseServerResult).getData();
			getView().showData(dataBean);
		}
	}
}
