/*
 * Builds two modal dialogs that cannot be cancelled. The first is a terms-and-privacy consent
 * dialog whose buttons and links forward to an OnClickCallback. The second is an age notice with
 * fixed text. Both methods return the AlertDialog they have shown.
 */
package com.cocos.game.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.kh.tgds.R;

public class DialogUtils {
    public static AlertDialog showProtocolDialog(Activity activity, OnClickCallback onClickCallback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_privacy_show, null);
        builder.setView(view);
        builder.setCancelable(false);
        builder.create();
        // builder.show creates and shows the dialog. Listeners are attached afterwards, using
        // views from the layout inflated above.
        AlertDialog dialog = builder.show();
        // Removes the window's default background so only the inflated layout is drawn.
        dialog.getWindow().getDecorView().setBackground(null);
        TextView but_ok = view.findViewById(R.id.but_ok);
        TextView but_return = view.findViewById(R.id.but_return);
        TextView YongHu = view.findViewById(R.id.YongHu);
        YongHu.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        YongHu.getPaint().setAntiAlias(true);//抗锯齿
        TextView YinSi = view.findViewById(R.id.YinSi);
        YinSi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        YinSi.getPaint().setAntiAlias(true);//抗锯齿
        // Each button dismisses the dialog before calling back, so the callback can open other UI.
        but_ok.setOnClickListener(v -> {
            dialog.dismiss();
            onClickCallback.confirmClick();
        });
        but_return.setOnClickListener(v -> {
            dialog.dismiss();
            onClickCallback.cancelClick();
        });
        // The link clicks leave the dialog open, so the user comes back to it after viewing the
        // terms.
        YongHu.setOnClickListener(v->{
            onClickCallback.protocolClick();
        });
        YinSi.setOnClickListener(v->{
            onClickCallback.privacyClick();
        });
        return dialog;
    }

    /**
     * Uses the DialogTheme style. Both buttons only dismiss the dialog and report nothing to the
     * caller.
     */
    public static AlertDialog showAgeTip(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.age_tip_layout, null, false);
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.DialogTheme)
                .setView(view)
                .setCancelable(false)
                .create();
        TextView message = view.findViewById(R.id.message);
        View negativeButton = view.findViewById(R.id.negative_button);
        View positiveButton = view.findViewById(R.id.positive_button);
        negativeButton.setOnClickListener(v -> {
            dialog.dismiss();
        });
        positiveButton.setOnClickListener(v -> {
            dialog.dismiss();
        });
        // The text is set before show, so the dialog never appears empty.
        message.setText("(1)求生大师游戏是一款益智类休闲小游戏.适用于\n年满8周岁及以上用户，建议未成年人在家长监护\n下使用本游戏产品。\n（2）本游戏通过在特定关卡内闯关消灭小怪物\n来获得经验值，从而获取通关奖励。\n(3)本游戏有用户实名认证系统，认证为未成年人的用\n户将接受以下管理：\n未成年人仅限周五、周六、周日\n和法定节假日每日20时至21时后向未成年人提供1小时网络游戏服务其他时间均不以任何形式向未成年人提供网络游戏。\n(4)无本游戏采用目前市场上比较受欢迎的通关模式，让玩家在游戏中通过一\n定的思考。从而达到提高玩家\n思考能力和动手能力的目的");
        dialog.show();
        return dialog;
    }
}
