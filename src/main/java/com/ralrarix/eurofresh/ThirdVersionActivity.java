/*
 * Empty BaseActivity subclass; AppTest expects it as the home for version 1.4.
 */
package com.ralrarix.eurofresh;

public class ThirdVersionActivity extends BaseActivity {
}
