/*
 * Groups the interfaces for the record detail screen. The activity implements View2 and the
 * presenter feeds it, Presenter binds BasePresenter2 to that view, and IModel lists the model
 * calls for loading the detail and for comment and delete requests.
 */
package com.Brirovo.DaMiYinApp.module.crm.dailyrecord.detail;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.bean.DailyRecordListInfoDataBean;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.detail.comment.bean.CommentDataBean;

import java.util.ArrayList;

public class DailyRecordDetailsContract {
  /**
   * Callbacks that the presenter drives; reloadData is called after the record has been deleted.
   */
  interface View2 extends BaseView {
    void showDetail(DailyRecordListInfoDataBean data);

    void showComments(ArrayList<CommentDataBean> dataList);

    void appendComments(ArrayList<CommentDataBean> dataList);

    void reloadData();

  }

  interface Presenter extends BasePresenter2<View2> {

  }

  interface IModel extends IMvpModel {
    void getDailyRecordDetails(String log_id, int commentType);

    void sendComment(String logId, String toRoleId, String commentId, String content);

    void deleteComment(String commentId);

    void DeleteDailyRecord(String logId);
  }

}
