package com.lorbedex.labourunion.activity.login;

/**
 * The page shown after an existing member logs in: the same success page as after registering,
 * whose button leads to the main screen.
 */
public class LoginSuccessActivity extends RegisterSuccessActivity {
}
