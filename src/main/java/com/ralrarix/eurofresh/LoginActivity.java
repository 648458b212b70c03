/*
 * Empty BaseActivity subclass; AppTest expects it as the home for version 0.0.
 */
package com.ralrarix.eurofresh;

public class LoginActivity extends BaseActivity {
}
