/*
 * Wraps one shared OkHttp client behind static helpers that send GET or form POST requests, parse
 * the JSON reply with Gson into the type captured by a ResultCallback subclass, and deliver
 * results on the main thread through a Handler. Generic calls add appname and a stored sid to each
 * request and go through doRequest, where certain response codes force a return to the login
 * screen. Book calls instead carry a bearer token kept in SharedPreferences, fetching it with a
 * signed single-sign-on request when absent and fetching it again once when the server answers 401
 * or 202. The User-Agent comes from the preferences of the Context passed to the first getInstance
 * call.
 */
package com.lorbedex.labourunion.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.internal.$Gson$Types;
import com.lorbedex.labourunion.activity.login.LoginNewActivity;
import com.lorbedex.labourunion.view.MessageDialog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

//单例
public class OkHttpManager {

	public static String ip = "https://www.union-app.example/app_union/catalog/v1/";
	public static String ipN = "https://activity.vendor.example/";
	public static String ipLt = "http://192.168.0.12:8000/";
	public static String ipC = "http://192.168.0.18:8000/api/";
	public static String IP_BOOK = "https://www.cxstar.com/api/";
	/**
	 * SCHOOL_ID keeps its value in every case and is used in both the book sign-on path and its
	 * signature.
	 */
	public static String SCHOOL_ID = "21bc1b6c000001XXXX";

	static {
		// The system property labourunion.server points every base address at one server.
		String server = System.getProperty("labourunion.server");
		// With no property set, the addresses above stay as written; a value S gives, for example,
		// ip = S + "/app/v1/" and IP_BOOK = S + "/book/".
		if (server != null) {
			ip = server + "/app/v1/";
			ipN = server + "/quiz/";
			ipLt = server + "/lt/";
			ipC = server + "/c/";
			IP_BOOK = server + "/book/";
		}
	}

	/**
	 * Created lazily by getInstance; it holds the one client, so cancelRequest reaches every call
	 * made through these helpers.
	 */
	private static OkHttpManager mInstance;
    private OkHttpClient mHttpClient;
    private Handler mHandler;
    private Gson mGson;
    private String agent;
    /**
     * Compared by identity in doRequestBook: a book request carrying this tag was sent with a
     * freshly fetched token, so a further 401 or 202 fails instead of fetching yet another token.
     */
    private static final Object BOOK_RETRY_TAG = new Object();

    /**
     * On API level N and above, builds the client with a 60 s connect and 30 s read timeout; the
     * Handler is bound to the main looper so every callback runs on the UI thread.
     */
    private OkHttpManager(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			mHttpClient = new OkHttpClient.Builder()
					.connectTimeout(60, TimeUnit.SECONDS)
					.readTimeout(30, TimeUnit.SECONDS)
					.build();
		}
        mHandler = new Handler(Looper.getMainLooper());
        mGson = new Gson();
        if (agent==null||agent.equals("")){
            agent = SharedPreferencesUtil.getinstance(context).getString("agent");
        }
    }

    /**
     * Returns the cached User-Agent, re-reading preferences while it is null or empty; the request
     * builders use the field directly, not this method.
     */
    public  String getAgent(Context context){
        if (agent==null||agent.equals("")){
            agent = SharedPreferencesUtil.getinstance(context).getString("agent");
        }
        return  agent;
    }

    public static void getAsyn(Context context,final String ip, ResultCallback callback, final Param... params) {
        getInstance(context)._getAsyn(context,ip, callback, params);
    }

    public static void postAsyn(Context context,String ip, ResultCallback callback, Param... params) {
        getInstance(context)._postAsyn(context, ip, callback, params);
    }

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner one stops two threads that both saw null from building two clients.
     */
    public static OkHttpManager getInstance(Context context) {
		if (mInstance == null) {
            synchronized (OkHttpManager.class) {
				if (mInstance == null) {
                    mInstance = new OkHttpManager(context);
				}
			}
		}
		return mInstance;
	}

	//取消所有请求
	public static void cancelRequest(Context context) {
		// Cancels queued and running calls; doRequest ignores the resulting failures because it
		// checks isCanceled, while the book path still reports them as errors.
		getInstance(context).mHttpClient.dispatcher().cancelAll();
	}

	/**
	 * Builds the query by hand: appname=ybu first, then sid when stored, then each param
	 * URL-encoded as UTF-8. Example: sid S and Param("q","a b") give ?appname=ybu&sid=S&q=a+b.
	 */
	private void _getAsyn(Context context, String ip, ResultCallback callback, Param[] params) {
		StringBuilder builder = new StringBuilder();
		builder.append("appname=ybu&");
		if (SharedPreferencesUtil.getinstance(context).getString(SharedPreferencesUtil.SID)!=null){
			builder.append("sid=");
			builder.append(SharedPreferencesUtil.getinstance(context).getString(SharedPreferencesUtil.SID));
			builder.append("&");
		}
		if (params!=null){
			for (Param param :params) {
				String value = null;
				try {
					value = URLEncoder.encode(param.getValue(), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				builder.append(param.getKey());
				builder.append('=');
				builder.append(value);
				builder.append('&');
			}
		}
		// Removes the trailing '&'; the builder is never empty here because appname is always
		// appended first.
		builder.deleteCharAt(builder.length() - 1);
		if (!builder.toString().equals("")){
			ip += "?" + builder.toString();
		}
		Log.i("LJY","url : " + ip);
		Request request = new Request.Builder()
				.addHeader("User-Agent", agent)
				.get()
				.url(ip)
				.build();
		doRequest(context, callback, request);
	}

	/**
	 * Sends the same fields as the GET path but as a form body, which does its own encoding, so
	 * values are added raw; params must not be null here, unlike in _getAsyn.
	 */
	private void _postAsyn(Context context,String url, ResultCallback callback, Param[] params) {
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("appname","ybu");
		if (SharedPreferencesUtil.getinstance(context).getString(SharedPreferencesUtil.SID)!=null){
			builder.add("sid",SharedPreferencesUtil.getinstance(context).getString(SharedPreferencesUtil.SID));
		}
		for (Param param : params) {
			builder.add(param.getKey(), param.getValue());
		}
		builder.build();

		FormBody formBody = builder.build();
		Request request = new Request.Builder()
				.addHeader("User-Agent", agent)
				.post(formBody)
				.url(url)
				.build();

		doRequest(context, callback, request);
	}

	/**
	 * Success means HTTP 200: the body is read once and either passed through as text or parsed
	 * into callback.mType; any other status, an I/O error or a JSON parse error ends in
	 * sendFailedStringCallback.
	 */
	private void doRequest(final Context context, final ResultCallback callback, Request request) {
		//请求加入调度
		mHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// Skipping canceled calls keeps cancelRequest from raising error dialogs or
				// onError for requests it aborted itself.
				if (!call.isCanceled()) {
					sendFailedStringCallback(context, request, e, callback);
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				try {
					if (response.code() == 200) {
						String responseJson = response.body().string();
						Log.e("LJY", "responseJson " + responseJson);
						//如果回调的类型是String,直接返回json
						if (callback.mType == String.class) {
							sendSuccessResultCallback(context, responseJson, callback);
						} else {
							//处理json
							Object o = mGson.fromJson(responseJson, callback.mType);
							sendSuccessResultCallback(context, o, callback);
						}
					} else {
						sendFailedStringCallback(context, response.request(), null, callback);
					}
				} catch (IOException e) {
					sendFailedStringCallback(context, response.request(), e, callback);
				} catch (JsonParseException e) {
					//Json解析错误
					e.printStackTrace();
					sendFailedStringCallback(context, response.request(), e, callback);
				}
			}
		});
	}

	//*******************************************************************************************************************************************************书籍

	public static void getAsynBook(Context context,final String ip, ResultCallback callback, final Param... params) {
        getInstance(context)._getAsynBook(context,ip, callback, params);
    }

	/**
	 * Unlike _getAsyn, values are appended without URL encoding and no appname or sid is added.
	 * Example: (p,1),(n,2) gives ?p=1&n=2, and no params leaves the URL unchanged.
	 */
	private void _getAsynBook(final Context context, String ip, final ResultCallback callback, Param[] params) {
		StringBuilder builder = new StringBuilder();
		if (params!=null){
			for (Param param :params) {
				builder.append(param.getKey());
				builder.append('=');
				builder.append(param.getValue());
				builder.append('&');
			}
		}
		if (!builder.toString().equals("")){
			builder.deleteCharAt(builder.length() - 1);
			ip += "?" + builder.toString();
		}


		// A missing or empty token means the request waits for getBookToken, which sends it once a
		// token arrives.
		String ticket = SharedPreferencesUtil.getinstance(context).getString(SharedPreferencesUtil.BOOK_TOKEN);
        if (ticket==null||ticket.equals("")){
            getBookToken(context,ip,callback);
        }else{
            Request request = new Request.Builder()
                    .addHeader("authorization",ticket)
                    .get()
                    .url(ip)
                    .build();
            doRequestBook(context, ip, callback, request);
        }
	}

    /**
     * Requests a token with the stored phone number as id, a random UUID nonce, and a key that is
     * the MD5 of phone, SCHOOL_ID, a fixed string and the nonce, so each call carries a fresh
     * signature.
     */
    private void getBookToken(final Context context, final String ip, final ResultCallback callback) {

        String nonce = UUID.randomUUID().toString();
        String url = IP_BOOK + "auth/sso/"+SCHOOL_ID
                +"?id="+SharedPreferencesUtil.getinstance(context).getString(SharedPreferencesUtil.PHONE)
                +"&name=&nonce="+nonce+"&key="+ PublicUtil.md5(SharedPreferencesUtil.getinstance(context).getString(SharedPreferencesUtil.PHONE) + SCHOOL_ID + "YOUR_SSO_SECRET" + nonce) + "&returnurl=http://m.cxstar.com:3000";
        Request tokenRequest = new Request.Builder()
                .get()
                .url(url)
                .build();
        mHttpClient.newCall(tokenRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailedStringCallback(context, call.request(), e, callback);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    // The token is cut from the network response's text: everything after the
                    // first "token=" up to, but not including, its last character; a text ending
                    // in token=abc} yields abc, stored as "Bearer abc".
                    String url2 = response.networkResponse() .toString();
                    int index = url2.indexOf("token=");
                    String ticket = url2.substring(index+6,url2.length()-1);
                    ticket = "Bearer "+ticket;
                    // Saved before the follow-up request so later book calls skip the token
                    // request.
                    SharedPreferencesUtil.getinstance(context).setString(SharedPreferencesUtil.BOOK_TOKEN,ticket);
                    // The tag marks this as the single follow-up allowed after a token fetch.
                    Request request = new Request.Builder()
                            .addHeader("Authorization",ticket)
                            .tag(BOOK_RETRY_TAG)
                            .get()
                            .url(ip)
                            .build();
                    doRequestBook(context, ip, callback, request);
                }else {
                    // A non-200 token reply only shows a toast; the callback receives neither
                    // onResponse nor onError in this case.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "获取Token异常", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });

    }

    /**
     * Mirrors doRequest but handles a rejected token: a 401 or 202 on an untagged request calls
     * getBookToken, which replaces the stored token and resends the same URL once.
     */
    private void doRequestBook(final Context context, final String ip, final ResultCallback callback, final Request request) {
        Log.e("ljy",ip);
        //请求加入调度
        mHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailedStringCallback(context, request, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.code() == 200) {
                        String responseJson = response.body().string();
                        //如果回调的类型是String,直接返回json
                        if (callback.mType == String.class) {
                            sendSuccessResultCallback(context, responseJson, callback);
                        } else {
                            //处理json
                            Object o = mGson.fromJson(responseJson, callback.mType);
                            // Book replies skip the response-code check in
                            // sendSuccessResultCallback, so the parsed type need not extend the
                            // app's Response bean.
                            sendSuccessResultCallbackBook(context, o, callback);
                        }
                    }else if ((response.code() == 401||response.code() == 202) && request.tag() != BOOK_RETRY_TAG){
                        getBookToken(context,ip,callback);
                    } else {
                        sendFailedStringCallback(context, response.request(), null, callback);
                    }
                } catch (IOException e) {
                    sendFailedStringCallback(context, response.request(), e, callback);
                } catch (JsonParseException e) {
                    //Json解析错误
                    e.printStackTrace();
                    sendFailedStringCallback(context, response.request(), e, callback);
                }
            }
        });
    }

    private void sendSuccessResultCallbackBook(final Context context, final Object object, final ResultCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResponse(object);
                }
            }
        });
    }

    /**
     * A null exception means a non-200 status; only then is a server-error dialog shown before
     * onError, which needs the context to be an Activity. An exception from the transport or
     * parser goes straight to onError.
     */
    private void sendFailedStringCallback(final Context context, final Request request, final Exception e, final ResultCallback callback) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (e == null && callback != null) {
					try {
						Activity act = (Activity) context;
						MessageDialog messageDialog = new MessageDialog(context, "服务器异常",false);
						messageDialog.show();

						callback.onError(request);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					if (callback != null) {
						callback.onError(request);
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * For non-String types the parsed object must be a com.lorbedex.labourunion.bean.Response,
	 * whose code picks the route: 13, 14, 31 or 32 cancel every call and show the server message
	 * instead of calling onResponse.
	 */
	private void sendSuccessResultCallback(final Context context, final Object object, final ResultCallback<Object> callback) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					if (callback.mType == String.class) {
						callback.onResponse(object);
					} else {
						int code =((com.lorbedex.labourunion.bean.Response) object).getCode();
						final String message =((com.lorbedex.labourunion.bean.Response) object).getMessage();
						if (code== 13 || code== 14
								||code== 31 || code== 32) {
							if (context != null) {
								try {
									OkHttpManager.cancelRequest(context);
									Activity act = (Activity) context;
									final MessageDialog messageDialog = new MessageDialog(context, message,false);
									messageDialog.show();
									messageDialog.setClickListener(new MessageDialog.ClickListenerInterface() {
										@Override
										public void doEnsure() {
											SharedPreferencesUtil.getinstance(context).clearAll();
											SharedPreferencesUtil.getinstance(context).setBoolean("isfirst",true);
											Intent intent = new Intent(context, LoginNewActivity.class);
											intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
											context.startActivity(intent);

										}

										@Override
										public void doCancel() {

										}
									});

								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}else {
							callback.onResponse(object);
						}
					}
				}
			}
		});
	}


	/**
	 * Key-value pair used both as a query parameter and as a form field.
	 */
	public static class Param {
		String key;
		String value;

		public Param(String key, String value) {
			this.key = key;
			this.value = value;
		}

		public String getKey() {
			return key;
		}

		public String getValue() {
			return value;
		}
	}

	/**
	 * Meant to be subclassed anonymously, e.g. new ResultCallback<UserBean>(){}, so the
	 * constructor can read UserBean from the generic superclass; both callbacks run on the main
	 * thread.
	 */
	public abstract static class ResultCallback<T> {

		Type mType;

		public ResultCallback() {
			mType = getSuperclassTypeParameter(getClass());
		}

		static Type getSuperclassTypeParameter(Class<?> subclass) {
			Type superclass = subclass.getGenericSuperclass();
			// A raw subclass has a plain Class as superclass with no type argument to read, so
			// construction fails at once.
			if (superclass instanceof Class) {
				throw new RuntimeException("Missing type parameter.");
			}
			ParameterizedType parameterized = (ParameterizedType) superclass;
			// Canonicalizing gives Gson a type it can use for nested generics such as
			// List<UserBean>.
			return $Gson$Types.canonicalize(parameterized.getActualTypeArguments() [0]);
		}

		public abstract void onError(Request request);

		public abstract void onResponse(T response);
	}

}
