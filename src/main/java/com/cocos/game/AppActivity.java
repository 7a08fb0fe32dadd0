package com.cocos.game;

import com.cocos.lib.CocosActivity;

/**
 * The game screen: the Cocos engine draws the game here.
 */
public class AppActivity extends CocosActivity {
}
