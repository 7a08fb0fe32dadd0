/*
 * Each method answers one control: accept, decline, or one of the two terms links.
 */
package com.cocos.game.utils;

/**
 * The choices of the protocol dialog built by DialogUtils.showProtocolDialog.
 */
public interface OnClickCallback {
    void confirmClick();

    void cancelClick();

    void protocolClick();

    void privacyClick();
}
