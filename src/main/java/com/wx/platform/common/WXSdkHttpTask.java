/*
 * Runs one HTTP GET or form-encoded POST on an AsyncTask background thread and gives the response
 * body to a WXSdkHttpListener on the UI thread. doPost or doGet stores the listener, the method
 * and the form pairs, then calls execute. doInBackground retries executeHttpOther until a body is
 * read, and onPostExecute or onCancelled then notifies the listener once. An AsyncTask can be
 * executed only once, so each instance serves a single request.
 */
package com.wx.platform.common;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

public class WXSdkHttpTask extends AsyncTask<String,Void,String>
{
	private final static String TAG="SdkHttpTask";
	/**
	 * Total attempts, not extra retries: with 3 the request is sent at most three times.
	 */
	private final static int MAX_RETRY_TIME=3;
	 /**
	  * Reset to 0 by doPost and doGet before execute, so the background loop always starts
	  * counting from zero.
	  */
	 private int mRetryCount;
	 
	 /**HTTP请求结果对象*/
	 private WXSdkHttpListener mListener;
	 
	/*** HTTP请求参数*/
	 private ArrayList<NameValuePair> mKeyValueArray;
	 
	 /**是否HTTP POST方式请求,否则GET*/
	 private boolean mIsHttpPost;
	 
	 
	 private Context mContext;
	 
	 
	 public WXSdkHttpTask(Context context){
		 mContext = context;
	 }
	 
	 public void doPost(WXSdkHttpListener listener,ArrayList<NameValuePair> keyValueArray,String url){
		 
			mListener = listener;
			mIsHttpPost = true;
			mKeyValueArray = keyValueArray;
			
			mRetryCount = 0;
			this.execute(url);
	 }
	 
	 public void doGet(WXSdkHttpListener listener,String url){
		 
			mListener = listener;
			mIsHttpPost = false;
		
			mRetryCount = 0;
			this.execute(url);
	 }

	@Override
	protected String doInBackground(String... params) {
		
		String response = null;
		
		// The loop stops at the first non-null body, and any HTTP status, error codes included,
		// stops it because st is only logged. Example: attempts one and two throw, attempt three
		// returns a body, so that body is returned; if all three fail, null reaches onResponse.
		while(response == null){
			
			if(this.isCancelled()){
				response = null;
				break;
			}
			
			if(mRetryCount >= MAX_RETRY_TIME){
				break;
			}
			
			try{
				
				String request = params[0];
				
				Log.d(TAG,this.toString()+"||mRetryCount="+mRetryCount);
				Log.d(TAG,this.toString()+"||request="+request);
				HttpResponse httpResponse =this.executeHttpOther(mContext, request);
				if(httpResponse !=null && !this.isCancelled())
				{
					int st = httpResponse.getStatusLine().getStatusCode();
					Log.d(TAG,this.toString()+"||st="+st);
					HttpEntity httpEntity = httpResponse.getEntity();
					if(httpEntity!=null)
					{
						InputStream inputStream = httpEntity.getContent();
						if(inputStream!=null )
						{
							response = convertStreamToString(inputStream);
						}
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			
			Log.d(TAG,this.toString()+"||response="+response);

			mRetryCount++;
		}

		return response;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		
		if(mListener != null){
			Log.d(TAG,this.toString()+"||onCancelled");
			mListener.onCancelled();
			mListener = null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
		// After a cancel, AsyncTask calls onCancelled instead of this method; clearing mListener
		// keeps the listener from being notified twice.
		if(mListener != null && !this.isCancelled()){
			Log.d(TAG,this.toString()+"||onResponse");
			mListener.onResponse(result);
			mListener = null;
		}
	}
	
	
	private HttpResponse executeHttpOther(Context context, String url) 
	{

        HttpResponse response = null;

        try {
        	
        	 HttpClient httpclient = new DefaultHttpClient();
        	 HttpUriRequest httpRequest;
        	 // A GET sends no mKeyValueArray, so its parameters must already be in the url.
        	 if (mIsHttpPost) {
                 HttpPost httppost = new HttpPost(url);
                 httppost.setEntity(new UrlEncodedFormEntity(mKeyValueArray, "UTF-8"));
                 httpRequest = httppost;
        	 } else {
        		 httpRequest = new HttpGet(url);
        	 }
             response = httpclient.execute(httpRequest);

        } catch (Exception e) {
            // A failure returns null, which doInBackground counts as a failed attempt and retries.
            e.printStackTrace();
        }

        return response;
    }
	
	private static String convertStreamToString(InputStream is) 
	{
	    // No charset is given, so the platform default charset decodes the body.
	    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
	    StringBuilder sb = new StringBuilder();
	    String line = null;
	    try {
	        while ((line = reader.readLine()) != null) {
	            // readLine drops line terminators, so a body "a\nb" becomes "ab".
	            sb.append(line);
	        }
	    } catch (IOException e) {
	        e.printStackTrace();
	    } finally {
	        try{
	            is.close();
	        }catch (IOException e){
	            e.printStackTrace();
	        }
	    }
	    return sb.toString();
	}

}
