/*
 * Declares an activity that takes all of its behaviour from WXCallbackActivity.
 */
package com.obmedor.aibenchmark.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
