/*
 * Static helpers for an Android client: launching installed apps by label or package, reading
 * version info, naming today's weekday, reformatting server dates, reducing HTML to plain text,
 * finding a local IP address, and turning HTTP and login status codes into
 * ReturnStatusResultEntity objects. The methods keep no shared state apart from one constant, and
 * each call stands alone. startApp builds on getAllApps. Both status mappers set httpCode to their
 * input and set isError to true for every code except one success code each.
 */
package com.dravivan.message.util.common;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.dravivan.message.activities.bean.ReturnStatusResultEntity;
import com.dravivan.message.service.JsonCallback;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All members are static except the private openApp, which needs an instance to be called.
 */
public class CommUtility {
	/**
	 * A local code outside the standard HTTP status range, so it cannot clash with the real codes
	 * in getHttpStatusResult. It lets a connectivity failure go through the same mapping and get
	 * its own message.
	 */
	public static final int NETWORK_ERROR = 1000;
	 /**
	 * 更换ImageView的图片（创建的刷新线程不会被启动）
	 */
	 public static void ChangeImageviewBitmap(final ImageView imageview,Bitmap bitmap)
	 {
		 // Sets the bitmap on the calling thread, so, like any view update, this belongs on the UI
		 // thread.
		 imageview.setImageBitmap(bitmap);
		 Thread t=new Thread(new Runnable()
		 {
			@Override
			public void run() {
				imageview.invalidate();
			}
			 
		 });
		    
	 }
	/**
	 * @Description 获得所有安装的程序信息
	 * @return List<PackageInfo>
	 */
	public static List<PackageInfo> getAllApps(Context context) {
		// Flag 0 asks for the basic PackageInfo with no extra sections such as activities or
		// permissions.
		PackageManager pManager = context.getPackageManager();
		// 获取手机内所有应用
		return pManager.getInstalledPackages(0);
	}
	 
	/**
	 * @Title: startApp 
	 * @Description: 按应用名称启动其他的app 
	 * @param strAppName 应用名称 
	 */
	
    public static boolean startApp(Context context,String strAppName){   
         PackageManager pManager = context.getPackageManager();   
         List<PackageInfo>  paklist=getAllApps(context);   
         boolean isSuc=false;
         // Packages are scanned in the order the package manager returns them, and the first exact
         // label match decides the outcome.
         for (int i = 0; i < paklist.size(); i++) {   
                 PackageInfo pak = paklist.get(i);   
                 String appLabel = pManager.getApplicationLabel(pak.applicationInfo).toString();   
                 // The comparison is exact and case-sensitive on the label in the current locale,
                 // so "Maps" does not match "maps".
                 if(appLabel.equals(strAppName)){ 
                     Intent ff=pManager.getLaunchIntentForPackage(pak.applicationInfo.packageName);   
                     if(ff!=null){   
                        context.startActivity(ff);  
                        isSuc=true;
				    }
                   // The loop stops at the first matching label even when that package has no
                   // launch intent, so the method then returns false without trying later packages
                   // with the same label.
                   break;
            }   
        }  
        return isSuc;
	}
   
    /**
     * Resolves a launcher activity inside the named package and starts it by explicit component.
     * It returns false when the package is not installed, and true once startActivity has been
     * called.
     */
    private boolean openApp(Context context, String packageName) { 
		PackageManager pManager = context.getPackageManager();
		PackageInfo pi = null;
		try {
			pi = pManager.getPackageInfo(packageName, 0);
			if (pi == null) {
				return false;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	
		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		resolveIntent.setPackage(pi.packageName);
	
		// Lists only activities in this package that answer MAIN plus LAUNCHER. The first one
		// returned becomes the target.
		List<ResolveInfo> apps = pManager.queryIntentActivities(resolveIntent, 0);
	
		ResolveInfo ri = apps.iterator().next();
		if (ri != null) {
			String className = ri.activityInfo.name;
	
			Intent intent = new Intent(android.content.Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
	
			ComponentName cn = new ComponentName(packageName, className);
	
			intent.setComponent(cn);
			context.startActivity(intent);
			return true;
		}
		return false;
	}
	/**
	 * 
	  * @Title: getWeekOfDate 
	  * @Description: 获得星期几 
	  * @return String 返回类型 
	 */
	
	public static String getWeekOfDate() {
		  String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四",
		 "星期五", "星期六" };
		 Calendar cal = Calendar.getInstance();
		 Date currentDate=new Date(System.currentTimeMillis());
		 cal.setTime(currentDate);
		 
		 // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes weekDays
		 // directly. For example, Wednesday is 4, giving index 3.
		 int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
		  if (w < 0)
		   w = 0;
		  return weekDays[w];
	 }

	/**
	 * 获取当前客户端版本信息
	 * 
	 * @param context
	 * @param PackageName
	 * @return int 返回类型
	 */
	public static int getVerCode(Context context, String PackageName) {
		// Stays -1 when the package is not installed, because the exception is swallowed.
		int verCode = -1;
		try {
			verCode = context.getPackageManager().getPackageInfo(PackageName,
					0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {

		}
		return verCode;
	}

	/**
	 * 获取当前客户端版本号
	 * 
	 * @param context
	 * @param PackageName
	 * @return String 返回类型
	 */
	public static String getVerName(Context context, String PackageName) {
		// Stays empty when the package is not installed. It can also be null if the package
		// declares no versionName.
		String verName = "";
		try {
			verName = context.getPackageManager().getPackageInfo(PackageName,
					0).versionName;
		} catch (PackageManager.NameNotFoundException e) {

		}
		return verName;
	}

	public static void showmsg(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show(); // 显示

	}
    /*
     * 有些日期的类型为/Date(1404485324000)/返回的格式
     * 需要转换要一般的格式
     */
	public static String ConvertJsonDateToCommonDate(String jsonDate)
	{
		String resultDate="";
		try {
			// For "/Date(1404485324000)/", dropping the first six characters "/Date(" and the last
			// two ")/" leaves "1404485324000". Input shorter than eight characters, or null,
			// throws and is caught.
			String inputstring=jsonDate;
			//此时inputstring="/Date(1404485324000)/";
			inputstring=inputstring.substring(6, inputstring.length()-2);
			// The digits are read as milliseconds since the epoch. Non-numeric content throws
			// NumberFormatException, which leaves the result empty.
			Date date = new Date(Long.parseLong(inputstring));
			// SimpleDateFormat uses the device's default time zone, so the same input can format
			// differently on devices set to different zones.
			DateFormat df = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			resultDate = df.format(date);
		} catch (Exception e) {

		}
		return resultDate;
	}
	
	/**
    *
    * 过滤html中的转义字符串
    * @param inputString
    * @return textStr
    */
	public static String Html2Text(String inputString) {
		// Works in three regex passes. Whole script blocks and whole style blocks go first, so
		// their contents vanish with the tags. Any remaining tag is stripped after that.
		String htmlStr = inputString; // 含html标签的字符串
		String textStr = "";
		 
		try {
			String regEx_script = "<[\\s]*?script[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?script[\\s]*?>"; // 定义script的正则表达式
			String regEx_style = "<[\\s]*?style[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?style[\\s]*?>"; // 定义style的正则表达式
			String regEx_html = "<[^>]+>"; // 定义HTML标签的正则表达式
			 
			// The script and style patterns are lazy and case-insensitive. Each match therefore
			// ends at the nearest closing tag, and <SCRIPT> is handled like <script>.
			Pattern p_script = Pattern.compile(regEx_script,
					Pattern.CASE_INSENSITIVE);
			Matcher m_script = p_script.matcher(htmlStr);
			htmlStr = m_script.replaceAll(""); // 过滤script标签
			 
			Pattern p_style = Pattern.compile(regEx_style,
					Pattern.CASE_INSENSITIVE);
			Matcher m_style = p_style.matcher(htmlStr);
			htmlStr = m_style.replaceAll(""); // 过滤style标签
			 
			Pattern p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
			Matcher m_html = p_html.matcher(htmlStr);
			htmlStr = m_html.replaceAll(""); // 过滤html标签
			// Entities are replaced only after tag stripping, so the "<=" produced from &le; is
			// never taken for a tag.
			htmlStr=htmlStr.replace("&ldquo;", "“");
			htmlStr=htmlStr.replace("&hellip;", "…");
			htmlStr=htmlStr.replace("&mdash;", "-");
			htmlStr=htmlStr.replace("&nbsp;", " ");
			htmlStr=htmlStr.replace("&rdquo;", "”");
			htmlStr=htmlStr.replace("&le;", "<=");
			htmlStr=htmlStr.replace("&ge;", ">=");
			// Line breaks are dropped outright rather than turned into spaces, so text on separate
			// lines joins up.
			htmlStr=htmlStr.replace("\n", "");
			htmlStr=htmlStr.replace("\r", "");
			htmlStr=htmlStr.replace("&middot;", "·");
			// 过滤空格等
			htmlStr=htmlStr.replaceAll("\\s*", "");
			// The preceding \s* pass has removed every whitespace character, including spaces
			// produced from &nbsp;, so the returned text contains no whitespace at all.
			textStr = htmlStr;
			 
		} catch (Exception e) {
			// Any failure, including a null input that makes the matcher throw, leaves textStr as
			// the empty string.
			System.err.println("Html2Text: " + e.getMessage());
		}
		
		return textStr;// 存储内容
	}
	
	/**
	 * 【获取本地机的ip】
	 */
	public static String getLocalIpAddress() {
		try {
			// Interfaces and their addresses are walked in the order the system reports them.
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
						.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						// Returns the first non-loopback address found, which may be IPv4 or IPv6
						// depending on that order.
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException ex) {
			Log.e("IpAddress", ex.toString());
		}
		// Reached when every address is loopback, or when listing the interfaces throws a
		// SocketException.
		return null;
	} 
	
	
	
	public static<T> void fromArrayToCollection(T[] a,Collection<T> c)
	{
	  // Elements are added in array order. Duplicates and nulls are kept or rejected according to
	  // the target collection's own add rules.
	  for(T o:a)
	  {
	    c.add(o);
	  }
	}
	
	/**
	 * 将请求返回的状态码封装
	 */
	public static ReturnStatusResultEntity getHttpStatusResult(int result) {
		ReturnStatusResultEntity hre = new ReturnStatusResultEntity();
		hre.httpCode = result;
		// Only 200 yields isError false. Every other listed code, NETWORK_ERROR and the default
		// all mark an error and differ only in msg.
		switch (result) {
		case 100:
			hre.isError = true;
			hre.msg =
					"继续） 请求者应当继续提出请求。 服务器返回此代码表示已收到请求的第一部分，正在等待其余部分。";
			break;
		case 101:
			hre.isError = true;
			hre.msg =
					"（切换协议） 请求者已要求服务器切换协议，服务器已确认并准备切换。";
			break;
		case 200:
			hre.isError = false;
			hre.msg = "数据正确返回，需要解析返回的json";
			break;
		// The 2xx codes other than 200 are treated as errors, since their messages state that no
		// data was taken from the database.
		case 201:
			hre.isError = true;
			hre.msg =
					"（已创建） 请求成功并且服务器创建了新的资源。数据库中没有取到数据";
			break;
		case 202:
			hre.isError = true;
			hre.msg =
					"（已接受） 服务器已接受请求，但尚未处理。数据库中没有取到数据";
			break;
		case 203:
			hre.isError = true;
			hre.msg =
					"（非授权信息） 服务器已成功处理了请求，但返回的信息可能来自另一来源。数据库中没有取到数据";
			break;
		case 204:
			hre.isError = true;
			hre.msg =
					"（无内容） 服务器成功处理了请求，但没有返回任何内容。数据库中没有取到数据";
			break;
		case 205:
			hre.isError = true;
			hre.msg =
					"（重置内容） 服务器成功处理了请求，但没有返回任何内容。数据库中没有取到数据";
			break;
		case 206:
			hre.isError = true;
			hre.msg =
					"（部分内容） 服务器成功处理了部分 GET 请求。数据库中没有取到数据";
			break;
		case 300:
			hre.isError = true;
			hre.msg =
					"（多种选择） 针对请求，服务器可执行多种操作。 服务器可根据请求者 (user agent) 选择一项操作，或提供操作列表供请求者选择。";
			break;
		case 301:
			hre.isError = true;
			hre.msg =
					"（永久移动） 请求的网页已永久移动到新位置。 服务器返回此响应（对 GET 或 HEAD 请求的响应）时，会自动将请求者转到新位置。";
			break;
		case 302:
			hre.isError = true;
			hre.msg =
					"（临时移动） 服务器目前从不同位置的网页响应请求，但请求者应继续使用原有位置来进行以后的请求。";
			break;
		case 303:
			hre.isError = true;
			hre.msg =
					"（查看其他位置） 请求者应当对不同的位置使用单独的 GET 请求来检索响应时，服务器返回此代码。";
			break;
		case 304:
			hre.isError = true;
			hre.msg =
					"（未修改） 自从上次请求后，请求的网页未修改过。 服务器返回此响应时，不会返回网页内容。";
			break;
		case 305:
			hre.isError = true;
			hre.msg =
					"（使用代理） 请求者只能使用代理访问请求的网页。 如果服务器返回此响应，还表示请求者应使用代理。";
			break;
		case 307:
			hre.isError = true;
			hre.msg =
					"（临时重定向） 服务器目前从不同位置的网页响应请求，但请求者应继续使用原有位置来进行以后的请求。";
			break;
		case 400:
			hre.isError = true;
			hre.msg = "客户端请求的参数不正确，数据检验不过";
			break;
		case 401:
			hre.isError = true;
			hre.msg =
					"（未授权） 请求要求身份验证。 对于需要登录的网页，服务器可能返回此响应。";
			break;
		case 403:
			hre.isError = true;
			hre.msg = "token到期或者非法，需要重新登录";
			break;
		case 404:
			hre.isError = true;
			hre.msg = "客户端请求的URL地址不正确";
			break;
		case 405:
			hre.isError = true;
			hre.msg = "（方法禁用） 禁用请求中指定的方法。";
			break;
		case 406:
			hre.isError = true;
			hre.msg =
					"（不接受） 无法使用请求的内容特性响应请求的网页。";
			break;
		case 407:
			hre.isError = true;
			hre.msg =
					"（需要代理授权） 此状态代码与 401（未授权）类似，但指定请求者应当授权使用代理。";
			break;
		case 408:
			hre.isError = true;
			hre.msg = "（请求超时） 服务器等候请求时发生超时。";
			break;
		case 409:
			hre.isError = true;
			hre.msg =
					"（冲突） 服务器在完成请求时发生冲突。 服务器必须在响应中包含有关冲突的信息。";
			break;
		case 410:
			hre.isError = true;
			hre.msg =
					"（已删除） 如果请求的资源已永久删除，服务器就会返回此响应。";
			break;
		case 411:
			hre.isError = true;
			hre.msg =
					"（需要有效长度） 服务器不接受不含有效内容长度标头字段的请求。";
			break;
		case 412:
			hre.isError = true;
			hre.msg =
					"（未满足前提条件） 服务器未满足请求者在请求中设置的其中一个前提条件。";
			break;
		case 413:
			hre.isError = true;
			hre.msg =
					"（请求实体过大） 服务器无法处理请求，因为请求实体过大，超出服务器的处理能力。";
			break;
		case 414:
			hre.isError = true;
			hre.msg =
					"（请求的 URI 过长） 请求的 URI（通常为网址）过长，服务器无法处理。";
			break;
		case 415:
			hre.isError = true;
			hre.msg = "（不支持的媒体类型） 请求的格式不受请求页面的支持。";
			break;
		case 416:
			hre.isError = true;
			hre.msg =
					"（请求范围不符合要求） 如果页面无法提供请求的范围，则服务器会返回此状态代码。";
			break;
		case 417:
			hre.isError = true;
			hre.msg =
					"（未满足期望值）服务器未满足”期望”请求标头字段的要求。";
			break;
		case 500:
			hre.isError = true;
			hre.msg = "服务器繁忙，稍后再试";
			break;
		case 501:
			hre.isError = true;
			hre.msg = "服务器不具备完成请求的功能。";
			break;
		case 502:
			hre.isError = true;
			hre.msg =
					"（错误网关） 服务器作为网关或代理，从上游服务器收到无效响应。";
			break;
		case 503:
			hre.isError = true;
			hre.msg =
					"（服务不可用） 服务器目前无法使用（由于超载或停机维护）。";
			break;
		case 504:
			hre.isError = true;
			hre.msg =
					"（网关超时） 服务器作为网关或代理，但是没有及时从上游服务器收到请求。";
			break;
		case 505:
			hre.isError = true;
			hre.msg =
					"（HTTP 版本不受支持） 服务器不支持请求中所用的 HTTP 协议版本。";
			break;
		// This constant sits beside the HTTP codes in the same switch and maps to a prompt to
		// check the network.
		case NETWORK_ERROR:
			hre.isError = true;
			hre.msg = "请检查您的网络";
			break;
		// Any code not listed, including unlisted HTTP codes such as 306 or 418, falls through to
		// a generic unknown-error message.
		default:
			hre.isError = true;
			hre.msg = "未知错误";
			break;
		}
		return hre;
	}
	
	public static ReturnStatusResultEntity getLoginStatusResult(int statusCode) {
		ReturnStatusResultEntity httpResultEntity = new ReturnStatusResultEntity(); 
		httpResultEntity.httpCode=statusCode;
		// The cases use JsonCallback constants, so the numeric values come from there. As in
		// getHttpStatusResult, httpCode always echoes the input.
		switch (statusCode) {
			case JsonCallback.CODE_INTERNAL_ERROR:
				httpResultEntity.isError = true;
				httpResultEntity.msg =
						"500 internal error";
				break;
			// CODE_SUCCESS is the only case that leaves isError false. Every other case, including
			// the default, marks an error.
			case JsonCallback.CODE_SUCCESS:
				httpResultEntity.isError = false;
				httpResultEntity.msg =
						"登录成功";
				break;
			case JsonCallback.CODE_USER_NON_EXIST:
				httpResultEntity.isError = true;
				httpResultEntity.msg =
						"user not exist";
				break;
			case JsonCallback.CODE_WRONG_PASSWORD:
				httpResultEntity.isError = true;
				httpResultEntity.msg =
						"wrong password";
				break;
			case JsonCallback.CODE_MOBILE_REGISTERED:
				httpResultEntity.isError = true;
				httpResultEntity.msg =
						"mobile had been registered";
				break;
			case JsonCallback.CODE_INVALID_SMSCODE:
				httpResultEntity.isError = true;
				httpResultEntity.msg =
						"invalid sms";
				break;
			case JsonCallback.CODE_STILL_VALID:
				httpResultEntity.isError = true;
				httpResultEntity.msg =
						"last sms or auth code is still valid ";
				break;
			case JsonCallback.CODE_EXCEED_LIMIT:
				httpResultEntity.isError = true;
				httpResultEntity.msg =
						"exceed limit for sms request";
				break;
			case JsonCallback.CODE_EXPIRED_SMSCODE:
				httpResultEntity.isError = true;
				httpResultEntity.msg =
						"expired sms code";
				break;
			case JsonCallback.CODE_INVALID_PARAMS:
				httpResultEntity.isError = true;
				httpResultEntity.msg =
						"parameters are null or invalid";
				break;
			case JsonCallback.CODE_ALREADY_SUBMIT:
				httpResultEntity.isError = true;
				httpResultEntity.msg ="请勿重复提交";
				break;
			// Any status not listed above is reported as an unknown error.
			default:
				httpResultEntity.isError = true;
				httpResultEntity.msg = "未知错误";
				break;
		   }
		return httpResultEntity;
	}

}
