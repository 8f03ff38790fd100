package com.calralix.game.sdkcommon;

public abstract class AccountCallback {
	public void onSuccess(UserInfo user){};
    public void onFailure(String reason){};
}
