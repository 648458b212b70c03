/*
 * Empty BaseActivity subclass; AppTest expects it as the home for version 1.2.
 */
package com.ralrarix.eurofresh;

public class SecondVersionActivity extends BaseActivity {
}
