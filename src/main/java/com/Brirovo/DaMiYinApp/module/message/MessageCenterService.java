/*
 * Model for the message center: it passes the result callback on to BaseWebService and adds no
 * requests of its own.
 */
package com.Brirovo.DaMiYinApp.module.message;

import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;

public class MessageCenterService extends BaseWebService implements MessageCenterContract.IModel {

    protected MessageCenterService(IServerResultCallback callback) {
        super(callback);
    }


}
