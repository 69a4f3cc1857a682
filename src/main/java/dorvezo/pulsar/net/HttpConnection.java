/*
 * Downloads text over HTTP on background threads and tracks each download under a caller-chosen
 * key in two shared synchronized maps, which callers poll. statuMap holds READY, FINISH or FAIL,
 * and contentMap holds the body once FINISH is set. getResponse does the blocking GET behind
 * startGet, and sendPostRequest does the form POST behind getParaValueRequest, which returns the
 * first line of the reply. openInternet shows a URL in a browser activity.
 */
package dorvezo.pulsar.net;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;

public class HttpConnection {
	
	/**
	 * Status codes stored in statuMap.
	 */
	public static final int READY = 0;
	public static final int FINISH = 1;
	public static final int FAIL = 2;
	
	public static Map<String, Integer> statuMap = Collections.synchronizedMap(new HashMap<String, Integer>());
	public static Map<String,String> contentMap = Collections.synchronizedMap(new HashMap<String,String>());

	public static void startGet(final String urlString,final String key){
		// Each call starts its own thread and returns at once; the result arrives only through the
		// maps.
		new Thread(new Runnable() {
			public void run() {
				
				// A key already at FINISH is not fetched again. READY marks a fetch in progress,
				// and contentMap gets a value only on success, before FINISH is set.
				if(statuMap.get(key)==null||statuMap.get(key)!=FINISH){
					statuMap.put(key,READY);
					String content = getResponse(urlString);		
					// getResponse reports any failure with this fixed text, so a key left at FAIL
					// is fetched again on the next call.
					if ("connect error".equals(content)) {
						statuMap.put(key,FAIL);
					}else{
						contentMap.put(key,content);
						statuMap.put(key,FINISH);	
					}
				}
				
			}
		}).start();
		
	}
	public static String getParaValueRequest(String paraname,String packagename){
		Map<String, String> map=new HashMap<String, String>();
		map.put("paraname", paraname);
		map.put("packagename", packagename);
		// The server address can be overridden with the paravalue.url system property.
		String serverUrl = System.getProperty("paravalue.url", "http://paravalue.example/getparavalue.php");
		// 与服务器建立连接，发送服务器需要的数据。
		String paravalue = "";
		try {
			InputStream is = sendPostRequest(serverUrl, map);// 建立连接后返回响应的流。
			if(is!=null){
				BufferedReader br = new BufferedReader(new InputStreamReader(is));
				// Only the first line of the reply is kept; a non-200 reply or any exception
				// leaves the empty string.
				paravalue = br.readLine();
				Log.e("----", paravalue);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return paravalue;
		
	}

	/*
	 * 向服务器提交post请求。
	 * Entity代表提交的实体数据。
	 */
	public static InputStream sendPostRequest(String urlString, 
			Map<String, String> map) throws Exception{
		DefaultHttpClient httpClient = new DefaultHttpClient();
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		// A null or empty map sends a form with no fields.
		if (map != null && !map.isEmpty()) {
			for (Map.Entry<String, String> entry : map.entrySet()) {
				BasicNameValuePair parameter = new BasicNameValuePair(entry
						.getKey(), entry.getValue());
				parameters.add(parameter);
			}
		}
		// Fields are URL-encoded as UTF-8 in the request body.
		UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(parameters,
				"UTF-8");
		HttpPost httpPost = new HttpPost(urlString);
		httpPost.setEntity(uefEntity);
		HttpResponse response = httpClient.execute(httpPost);//发送post请求，并且建立和服务器的连接，返回服务器的响应。
		// 判断响应码是否为200，如果为200，说明访问成功，否则访问失败。
		if (response.getStatusLine().getStatusCode() == 200) {
			// 返回来自服务端的响应内容
			return response.getEntity().getContent();
		}
		// Any status other than 200 gives null rather than an exception.
		return null;
	}
	
	public static String getResponse(String urlString){
		
		URL url;
		try{
			url = new URL(urlString);
			URLConnection conn = url.openConnection();
			
			// Blocking call; startGet runs it on a separate thread.
			InputStream is = conn.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(32);
			int current = 0;
			// Reads one byte at a time into a buffer that starts at 32 bytes and grows, then
			// decodes the whole body as UTF-8.
			while((current = bis.read())!=-1){
				baf.append(current);
			}
			return EncodingUtils.getString(baf.toByteArray(),"UTF-8");
		}catch(MalformedURLException e){
			e.printStackTrace();	
		}catch(IOException e){
			e.printStackTrace();
		}	
		// Malformed URLs and I/O errors both end here with the same sentinel text.
		return "connect error";
		
	}
	
	public static void openInternet(String Urlstr, Context c) {
		Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(Urlstr));
		// Pins the intent to one named browser activity instead of letting the system choose;
		// startActivity throws if that activity is not installed.
		it.setClassName("com.android.browser",
				"com.android.browser.BrowserActivity");
		c.startActivity(it);
	}
	

}
