// Stand-in for the Cocos2d-x engine's activity: no GL view and no Lua engine here, only a plain
// Activity for the game's activity to extend.
package org.cocos2dx.lib;

import android.app.Activity;

public abstract class Cocos2dxActivity extends Activity {
}
