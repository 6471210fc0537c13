/*
 * Pairs the broker presenter with its view; the only view callback beyond BaseView delivers an OCR
 * result with its type, 1 for front and 2 for back.
 */
package com.Brirovo.DaMiYinApp.module.user.authentication.verify.broker;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.user.authentication.verify.broker.bean.OcrServerResult;

public class AgentContract {
    interface AgentPresenterContract extends BasePresenter2<AgentViewContract> {

    }

    interface AgentViewContract extends BaseView {
        void onOcrResult(OcrServerResult ocrResult, int type);
    }
}
