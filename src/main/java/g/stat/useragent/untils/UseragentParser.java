/*
 * Turns a browser user-agent string into a ClientDetail with operating system, device and browser
 * fields, using regular-expression tests from UserAgentUtils. One static method runs a fixed chain
 * of sections: Apple devices or a Mac desktop, then Windows, then Android with its model and
 * vendor tables, then browser families. Most sections are independent if blocks that write into
 * the same ClientDetail, so a later section that matches overwrites what an earlier one set. The
 * order of the sections therefore decides the result when a string carries several signals. Inside
 * the Android section, the device's identified flag gates the vendor table.
 */
package g.stat.useragent.untils;

import g.stat.constants.Constants;
import g.stat.useragent.vo.ClientDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import org.apache.commons.lang.StringUtils;

/**
 * Stateless holder for the parser; it has no fields, so parse can be called from any thread
 * without shared state.
 */
public class UseragentParser {
	
	/**
	 * Builds a new ClientDetail on each call and fills it by running every section in order;
	 * nothing is reset between sections, so the last section to match a field wins.
	 */
	public static ClientDetail parse(String ua){
		ClientDetail userAgent = new ClientDetail();
		// Null, empty and whitespace-only strings are all blank to StringUtils, so they return the
		// fresh ClientDetail with nothing set by this method.
		if(StringUtils.isBlank(ua)){
			return userAgent;
		}
		
		//identify apple device & platform first
		if (UserAgentUtils.match("iPhone( Simulator| 3G| 3GS| 4| 4S| 5)?;", ua)
				||UserAgentUtils.match("iPad;", ua)
				||UserAgentUtils.match("iPod( touch)?;", ua)
				
				){
			// Any one of the three Apple tokens leads here; version 1.0 is the fallback that stays
			// when neither version pattern below matches.
			userAgent.getOs().setName("iOS");//iPhone, iPad, iPod touch
			userAgent.getOs().setVersion("1.0");
			
			//" iPhone OS 5_1_1 like Mac OS X" style
			Matcher m=UserAgentUtils.matchAsM("iPhone OS (.*);",ua);
			// Group 1 is greedy and runs up to the last semicolon; underscores become dots.
			if(m.find()){
				String s=m.group(1);
				s=s.replaceAll("_", ".");
				userAgent.getOs().setVersion(s);
			}
			
			// Runs after the pattern above and overwrites its result when both match, e.g. "CPU
			// iPhone OS 5_1_1 like Mac OS X" gives "5.1.1".
			m=UserAgentUtils.matchAsM("OS (.*) like Mac OS X",ua);
			if(m.find()){
				String s=m.group(1);
				s=s.replaceAll("_", ".");
				userAgent.getOs().setVersion(s);
			}
			
			//identify device first since we need it to decide device model later
			if(UserAgentUtils.match("iPhone Simulator;", ua)){
				// The final else is reached only when the outer test matched through "iPad;",
				// since every iPhone and iPod form of the outer test is caught by one of these
				// branches.
				userAgent.getDevice().setType(Constants.Rtus.DEVICE.DESKTOP);
			}else if(UserAgentUtils.match("iPod( touch)?;", ua)){
				userAgent.getDevice().setType(Constants.Rtus.DEVICE.MEDIA);
				userAgent.getDevice().setManufacturer("Apple");
				userAgent.getDevice().setModel("iPod touch");
			}else if(UserAgentUtils.match("iPhone( 3G| 3GS| 4| 4S| 5)?;", ua)){
				// Re-run as a Matcher to read the suffix; group 1 is null for a bare "iPhone;", so
				// the model becomes plain "iPhone", while "iPhone 4S;" gives "iPhone 4S".
				m=UserAgentUtils.matchAsM("iPhone( 3G| 3GS| 4| 4S| 5)?;",ua);
				if(m.find()){
					userAgent.getDevice().setType(Constants.Rtus.DEVICE.MOBILE);
					userAgent.getDevice().setManufacturer("Apple");
					userAgent.getDevice().setModel("iPhone"+(m.group(1)==null?"":m.group(1)));
				}
			}else{
				userAgent.getDevice().setType(Constants.Rtus.DEVICE.TABLET);
				userAgent.getDevice().setManufacturer("Apple");
				userAgent.getDevice().setModel("iPad");
			}

				// Every Apple path marks the device identified before the product-code step
				// refines it.
				userAgent.getDevice().setIdentified(true);
				
				//product code like "iPhone4,1"
				m=UserAgentUtils.matchAsM("((iPad|iPhone|iPod)[0-9],[0-9])",ua);
				// Group 1 is the full code and group 2 the family; e.g. "iPhone4,1" sets type
				// MOBILE and model "iPhone 4S". The type and manufacturer are set for any code the
				// pattern matches, but the model is replaced only for codes listed below, so other
				// codes keep the model from the token step.
				if(m.find()){
					
					String model=m.group(1);
					String family=m.group(2);
					
					userAgent.getDevice().setManufacturer("Apple");
					
					if("iPad".equals(family)){
						userAgent.getDevice().setType(Constants.Rtus.DEVICE.TABLET);
					}else if("iPhone".equals(family)){
						userAgent.getDevice().setType(Constants.Rtus.DEVICE.MOBILE);
					}else if("iPod".equals(family)){
						userAgent.getDevice().setType(Constants.Rtus.DEVICE.MEDIA);
					}
					
					if("iPad1,1".equals(model)||"iPad1,2".equals(model) ){
						userAgent.getDevice().setModel("iPad");
					}else if("iPad2,1".equals(model)||"iPad2,2".equals(model)||"iPad2,3".equals(model)||"iPad2,4".equals(model) ){
						userAgent.getDevice().setModel("iPad 2");
					}else if("iPad2,5".equals(model)||"iPad2,6".equals(model)||"iPad2,7".equals(model) ){
						userAgent.getDevice().setModel("iPad mini");
					}else if("iPad3,1".equals(model)||"iPad3,2".equals(model)||"iPad3,3".equals(model) ){
						userAgent.getDevice().setModel("iPad (3rd gen)");
					}else if("iPad3,4".equals(model)||"iPad3,5".equals(model)||"iPhone1,1".equals(model) ){
						userAgent.getDevice().setModel("iPhone");
					}else if("iPhone1,2".equals(model) ){
						userAgent.getDevice().setModel("iPhone 3G");
					}else if("iPhone2,1".equals(model) ){
						userAgent.getDevice().setModel("iPhone 3G");
					}else if("iPhone3,1".equals(model)||"iPhone3,2".equals(model)||"iPhone3,3".equals(model) ){
						userAgent.getDevice().setModel("iPhone 4");
					}else if("iPhone4,1".equals(model)){
						userAgent.getDevice().setModel("iPhone 4S");
					}else if("iPhone5,1".equals(model)||"iPhone5,2".equals(model)){
						userAgent.getDevice().setModel("iPhone 5");
					}else if("iPod1,1".equals(model) ){
						userAgent.getDevice().setModel("iPod touch");
					}else if("iPod2,1".equals(model) ){
						userAgent.getDevice().setModel("iPod touch (2nd gen)");
					}else if("iPod3,1".equals(model) ){
						userAgent.getDevice().setModel("iPod touch (3rd gen)");
					}else if("iPod4,1".equals(model) ){
						userAgent.getDevice().setModel("iPod touch (4th gen)");
					}else if("iPod5,1".equals(model) ){
						userAgent.getDevice().setModel("iPod touch (5th gen)");
					}
				}
		}else if(UserAgentUtils.match("Mac OS X", ua)){
			//Mac desktop
			userAgent.getOs().setName("Mac OS X");
			// Reached only when no Apple device token matched, so an iOS string that contains
			// "like Mac OS X" is not taken as a desktop Mac. "Mac OS X 10_8_2" gives version
			// "10.8.2".
			Matcher m=UserAgentUtils.matchAsM("Mac OS X (10[0-9\\._]*)", ua);
			if(m.find()){
				String s=m.group(1).replaceAll("_", ".");
				userAgent.getOs().setVersion(s);
			}
			// The desktop type is set even when no version number is found.
			userAgent.getDevice().setType(Constants.Rtus.DEVICE.DESKTOP);
		}
		
		//Windows platform
		if(UserAgentUtils.match("Windows", ua)){
			// Runs as its own if rather than an else, so a string with both Apple and Windows
			// tokens ends with the Windows name and type.
			userAgent.getOs().setName("Windows");
			userAgent.getDevice().setType(Constants.Rtus.DEVICE.DESKTOP);
			
			//"Windows NT 6.2" style
			Matcher m=UserAgentUtils.matchAsM("Windows NT ([0-9]\\.[0-9])", ua);
			// Only one digit before and after the dot is captured; e.g. "Windows NT 6.1" gives
			// version "6.1" and, below, alias "7".
			if(m.find()){
				String version=m.group(1);
				userAgent.getOs().setVersion(version);
				
				if("6.3".equals(version)){
					// The "; ARM;" token separates the RT alias from the desktop alias for the
					// same kernel version.
					if(UserAgentUtils.match("; ARM;", ua)){ 
						userAgent.getOs().setAlias("RT 8.1");
					}else{
						userAgent.getOs().setAlias("8.1");
					}
				}else if("6.2".equals(version)){
					if(UserAgentUtils.match("; ARM;", ua)){ 
						userAgent.getOs().setAlias("RT");
					}else{
						userAgent.getOs().setAlias("8");
					}
				}else if("6.1".equals(version)){
					userAgent.getOs().setAlias("7");
				}else if("6.0".equals(version)){
					userAgent.getOs().setAlias("Vista");
				}else if("5.2".equals(version)){
					userAgent.getOs().setAlias("Server 2003");
				}else if("5.1".equals(version)){
					userAgent.getOs().setAlias("XP");
				}else if("5.0".equals(version)){
					userAgent.getOs().setAlias("2000");
				}else{
					// Versions not listed keep a generic alias, e.g. "Windows NT 4.0" gives "NT
					// 4.0".
					userAgent.getOs().setAlias("NT "+version);
				}
			}
			
			// These checks come after the NT block and overwrite both version and alias; 9x tokens
			// carry no NT number, so they give their own values.
			if(UserAgentUtils.match("Windows 95",ua) || UserAgentUtils.match("Win95",ua) || UserAgentUtils.match("Win 9x 4.00",ua)){
				userAgent.getOs().setVersion("4.0");
				userAgent.getOs().setAlias("95");
			}
			
			if(UserAgentUtils.match("Windows 98",ua) || UserAgentUtils.match("Win98",ua) || UserAgentUtils.match("Win 9x 4.10",ua)){
				userAgent.getOs().setVersion("4.1");
				userAgent.getOs().setAlias("98");
			}
			
			if(UserAgentUtils.match("Windows ME",ua) || UserAgentUtils.match("WinME",ua) || UserAgentUtils.match("Win 9x 4.90",ua)){
				userAgent.getOs().setVersion("4.9");
				userAgent.getOs().setAlias("ME");
			}
			
			if(UserAgentUtils.match("Windows XP",ua) || UserAgentUtils.match("WinXP",ua)){
				/*
				 * Note that the kernel version for Windows XP is 5.1 and the version number for Windows XP x64 Edition is 5.2
				*/
				userAgent.getOs().setVersion("5.1");
				userAgent.getOs().setAlias("XP");//determined by kernel version
			}
		}
		
		//Android, cell phone and tablet
		if(UserAgentUtils.match("Android", ua)){
			
			// Overwrites any OS name an earlier section set when the string also mentions Android.
			userAgent.getOs().setName("Android");
			
			//replace -update to , in order to catch build signals like "Android 2.1-update1"
			String ua2=ua.replaceAll("-update", ",");

			//only matches the version number like Android 2.3.5
			Matcher m=UserAgentUtils.matchAsM("Android(?: )?(?:AllPhone_|CyanogenMod_|OUYA )?(?:\\/)?v?([0-9.]+)",ua2);
			// ua2 turns "Android 2.1-update1" into "Android 2.1,1", so [0-9.]+ stops at the comma
			// and captures "2.1". The optional prefixes, slash and "v" let forms like
			// "Android/v2.3" match too.
			if(m.find()){
				userAgent.getOs().setVersion(m.group(1));//match number, 
				userAgent.getOs().setDetails("3");//reliability
			}
			
			//only matches number like 11.01.36
			m=UserAgentUtils.matchAsM("Android [0-9][0-9].[0-9][0-9].[0-9][0-9]\\(([^)]+)\\);",ua2);
			// Despite the comment above, group 1 is the text inside the parentheses after the
			// number, and it overwrites the version from the first pattern.
			if(m.find()){
				userAgent.getOs().setVersion(m.group(1));//match number like 11.01.36
				userAgent.getOs().setDetails("3");//reliability
			}
			
			//this browser signal has no version numbers
			if(UserAgentUtils.match("Android Eclair", ua)){
				userAgent.getOs().setVersion("2.0");
				userAgent.getOs().setDetails("3");//reliability
			}
			
			//Decide platform: cell phone or tablet
			userAgent.getDevice().setType(Constants.Rtus.DEVICE.MOBILE);
			// Mobile is the default; it stays when the version does not parse as a float. "3.2"
			// gives a tablet and "4.0" with "Mobile" gives a phone again, but "4.0.4" throws and
			// keeps MOBILE.
			try{
				float v=Float.parseFloat(userAgent.getOs().getVersion());
				if( v >= 3.0){
					userAgent.getDevice().setType(Constants.Rtus.DEVICE.TABLET);
				}
				
				if(v >= 4.0 && UserAgentUtils.match("Mobile", ua)){//Mobile in version 4 indicates a cell phone
					userAgent.getDevice().setType(Constants.Rtus.DEVICE.MOBILE);
				}
			}catch(NumberFormatException ex){
				//do nothing
			}
			
			//Get the model: the first of the following rules that matches gives the model name
			Matcher m1=UserAgentUtils.matchAsM("Eclair; (?:[a-zA-Z][a-zA-Z](?:[-_][a-zA-Z][a-zA-Z])?) Build\\/([^\\/]*)\\/", ua);
			Matcher m2=UserAgentUtils.matchAsM("; ?([^;]*[^;\\s])\\s+Build", ua);
			Matcher m3=UserAgentUtils.matchAsM("[a-zA-Z][a-zA-Z](?:[-_][a-zA-Z][a-zA-Z])?; ([^;]*[^;\\s]);\\s+Build", ua);
			Matcher m4=UserAgentUtils.matchAsM("\\(([^;]+);U;Android\\/[^;]+;[0-9]+\\*[0-9]+;CTC\\/2.0\\)", ua);
			Matcher m5=UserAgentUtils.matchAsM(";\\s?([^;]+);\\s?[0-9]+\\*[0-9]+;\\s?CTC\\/2.0", ua);
			Matcher m6=UserAgentUtils.matchAsM("Android [^;]+; (?:[a-zA-Z][a-zA-Z](?:[-_][a-zA-Z][a-zA-Z])?; )?([^)]+)\\)", ua);
			// All six matchers are built first, but find is called only until one succeeds, so the
			// first rule in this order that matches sets the model. For example, "…; en-us; Nexus
			// S Build/GRJ22)" fails m1 and gives "Nexus S" through m2.
			if(m1.find())
				userAgent.getDevice().setModel(m1.group(1));
			else if(m2.find())
				userAgent.getDevice().setModel(m2.group(1));
			else if(m3.find())
				userAgent.getDevice().setModel(m3.group(1));
			else if(m4.find())
				userAgent.getDevice().setModel(m4.group(1));
			else if(m5.find())
				userAgent.getDevice().setModel(m5.group(1));
			else if(m6.find() && !UserAgentUtils.match("[a-zA-Z][a-zA-Z](?:[-_][a-zA-Z][a-zA-Z])?", ua))
				userAgent.getDevice().setModel(m6.group(1));
			
			if(StringUtils.isNotBlank(userAgent.getDevice().getModel())){
				//TODO how we know the manufacturer?
			}
			


			
			// These vendor tokens are tested after the generic model rules and overwrite the
			// model. Later tokens overwrite earlier ones. Each sets identified, which lets the
			// vendor table below run.
			if(UserAgentUtils.match("HP eStation", ua)){
				userAgent.getDevice().setManufacturer("HP");
				userAgent.getDevice().setModel("eStation");
				userAgent.getDevice().setType(Constants.Rtus.DEVICE.TABLET);
				userAgent.getDevice().setIdentified(true);
			}
			
			if(UserAgentUtils.match("Pre\\/1.0", ua)){
				userAgent.getDevice().setManufacturer("Palm");
				userAgent.getDevice().setModel("Pre");
				userAgent.getDevice().setIdentified(true);
			}
			
			if(UserAgentUtils.match("Pre\\/1.1", ua)){
				userAgent.getDevice().setManufacturer("Palm");
				userAgent.getDevice().setModel("Pre Plus");
				userAgent.getDevice().setIdentified(true);
			}
			
			if(UserAgentUtils.match("Pre\\/1.2", ua)){
				userAgent.getDevice().setManufacturer("Palm");
				userAgent.getDevice().setModel("Pre 2");
				userAgent.getDevice().setIdentified(true);
			}
			
			if(UserAgentUtils.match("Pre\\/3.0", ua)){
				userAgent.getDevice().setManufacturer("HP");
				userAgent.getDevice().setModel("Pre 3");
				userAgent.getDevice().setIdentified(true);
			}
			
			if(UserAgentUtils.match("Pixi\\/1.0", ua)){
				userAgent.getDevice().setManufacturer("Palm");
				userAgent.getDevice().setModel("Pixi");
				userAgent.getDevice().setIdentified(true);
			}
			
			if(UserAgentUtils.match("Pixi\\/1.1", ua)){
				userAgent.getDevice().setManufacturer("Palm");
				userAgent.getDevice().setModel("Pixi Plus");
				userAgent.getDevice().setIdentified(true);
			}
			
			if(UserAgentUtils.match("P160UN?A?\\/1.0", ua)){
				userAgent.getDevice().setManufacturer("HP");
				userAgent.getDevice().setModel("Veer");
				userAgent.getDevice().setIdentified(true);
			}

			// Gathers candidate model strings from up to ten patterns in a fixed order; one string
			// may be added more than once, and any that match none of the vendor patterns below
			// change nothing.
			if(StringUtils.isNotBlank(userAgent.getDevice().getModel())){
				List<String> source = new ArrayList<String>();
				
				// For Mozilla or Opera strings the first token has trailing carrier and browser
				// suffixes removed; e.g. "Mozilla/5.0" loses "/5.0" and becomes "Mozilla".
				if(UserAgentUtils.match("^(Mozilla|Opera)", ua)){
					m = UserAgentUtils.matchAsM("^(?:MQQBrowser\\/[0-9\\.]+\\/)?([^\\s]+)", ua);
					if(m.find()){
						source.add(m.group(1).replaceAll("_TD$", "").replaceAll(
								"_CMCC$", "").replaceAll("[_ ]Mozilla$", "")
								.replaceAll(" Linux$", "").replaceAll(
										" Opera$", "").replaceAll("\\/[0-9].*$", ""));
					}
				}
				m = UserAgentUtils.matchAsM("^((?:SAMSUNG|TCL|ZTE) [^\\s]+)", ua);
				if( m.find()){
					source.add(m.group(1));
				}
					
				m = UserAgentUtils.matchAsM("[0-9]+x[0-9]+; ([^;]+)", ua);
				if( m.find()){
					source.add(m.group(1));
				}
				
				m = UserAgentUtils.matchAsM("\\s*([^;]*[^\\s])\\s*; [0-9]+\\*[0-9]+\\)", ua);
				if( m.find()){
					source.add(m.group(1));
				}
					
				m = UserAgentUtils.matchAsM("[0-9]+X[0-9]+ ([^;\\/\\(\\)]+)", ua);
				if( m.find()){
					source.add(m.group(1));
				}
					
				m = UserAgentUtils.matchAsM("\\) PPC; (?:[0-9]+x[0-9]+; )?([^;\\/\\(\\)]+)", ua);
				if( m.find()){
					source.add(m.group(1));
				}
					
				// Adds the last space-separated token of the whole string.
				m = UserAgentUtils.matchAsM("\\ ([^\\s]+)$", ua);
				if( m.find()){
					source.add(m.group(1));
				}
					
				m = UserAgentUtils.matchAsM("; ([^;\\)]+)\\)", ua);
				if( m.find()){
					source.add(m.group(1));
				}
					
				m = UserAgentUtils.matchAsM("^(.*)\\/UCWEB", ua);
				if( m.find()){
					source.add(m.group(1));
				}
					
				m = UserAgentUtils.matchAsM("(?i)^([a-z0-9\\.\\_\\+\\/ ]+) Linux", ua);
				if( m.find()){
					source.add(m.group(1));
				}
					
				m = UserAgentUtils.matchAsM("(?i)\\(([a-z0-9\\.\\_\\+\\/ ]+) Browser", ua);
				if( m.find()){
					source.add(m.group(1));
				}
				
				// The body runs only while identified is true. A Samsung match clears the flag, so
				// later candidates are skipped. Within one candidate every vendor pattern is tried
				// in turn, and the last one that matches sets manufacturer, model and type.
				for(String model:source){
					if(userAgent.getDevice().getIdentified()){
					
						// Each vendor pattern is case-insensitive and mostly anchored at the start
						// of the candidate; the captured part goes through UserAgentUtils.cleanup
						// before becoming the model.
						m = UserAgentUtils.matchAsM("(?i)^BenQ-([^\\/]*)", model);
						if( m.find()){
							userAgent.getDevice().setManufacturer("BenQ");
							userAgent.getDevice().setModel(UserAgentUtils.cleanup(m.group(1)));
							userAgent.getDevice().setType(Constants.Rtus.DEVICE.MOBILE);
						}
						
						m = UserAgentUtils.matchAsM("(?i)^(?:YL-)?COOLPAD([^\\s]+)", model);
						if( m.find()){
							userAgent.getDevice().setManufacturer("Coolpad");
							userAgent.getDevice().setModel(UserAgentUtils.cleanup(m.group(1)));
							userAgent.getDevice().setType(Constants.Rtus.DEVICE.MOBILE);
						}
						
						m = UserAgentUtils.matchAsM("(?i)^dopod[-_]?([^\\s]+)", model);
						if( m.find()){
							userAgent.getDevice().setManufacturer("Dopod");
							userAgent.getDevice().setModel(UserAgentUtils.cleanup(m.group(1)));
							userAgent.getDevice().setType(Constants.Rtus.DEVICE.MOBILE);
						}
						
						m = UserAgentUtils.matchAsM("(?i)^GIONEE[-_]([^\\s]+)", model);
						if( m.find()){
							userAgent.getDevice().setManufacturer("Gionee");
							userAgent.getDevice().setModel(UserAgentUtils.cleanup(m.group(1)));
							userAgent.getDevice().setType(Constants.Rtus.DEVICE.MOBILE);
						}
						
						m = UserAgentUtils.matchAsM("(?i)^HTC[_-]?([^\\/_]+)(?:\\/|_|$)", model);
						if( m.find()){
							userAgent.getDevice().setManufacturer("HTC");
							userAgent.getDevice().setModel(UserAgentUtils.cleanup(m.group(1)));
							userAgent.getDevice().setType(Constants.Rtus.DEVICE.MOBILE);
						}
						
						m = UserAgentUtils.matchAsM("(?i)^HUAWEI[_-]?([^\\/]*)", model);
						if( m.find()){
							userAgent.getDevice().setManufacturer("Huawei");
							userAgent.getDevice().setModel(UserAgentUtils.cleanup(m.group(1)));
							userAgent.getDevice().setType(Constants.Rtus.DEVICE.MOBILE);
						}
						
						m = UserAgentUtils.matchAsM("(?i)^KONKA[-_]?([^\\s]+)", model);
						if( m.find()){
							userAgent.getDevice().setManufacturer("Konka");
							userAgent.getDevice().setModel(UserAgentUtils.cleanup(m.group(1)));
							userAgent.getDevice().setType(Constants.Rtus.DEVICE.MOBILE);
						}
						
						m = UserAgentUtils.matchAsM("(?i)^K-Touch_([^\\/]*)", model);
						if( m.find()){
							userAgent.getDevice().setManufacturer("K-Touch");
							userAgent.getDevice().setModel(UserAgentUtils.cleanup(m.group(1)));
							userAgent.getDevice().setType(Constants.Rtus.DEVICE.MOBILE);
						}
						
						m = UserAgentUtils.matchAsM("(?i)^Lenovo-([^\\/]*)", model);
						if( m.find()){
							userAgent.getDevice().setManufacturer("Lenovo");
							userAgent.getDevice().setModel(UserAgentUtils.cleanup(m.group(1)));
							userAgent.getDevice().setType(Constants.Rtus.DEVICE.MOBILE);
						}
						
						m = UserAgentUtils.matchAsM("(?i)^Lephone_([^\\/]*)", model);
						if( m.find()){
							userAgent.getDevice().setManufacturer("Lephone");
							userAgent.getDevice().setModel(UserAgentUtils.cleanup(m.group(1)));
							userAgent.getDevice().setType(Constants.Rtus.DEVICE.MOBILE);
						}
						
						// Unlike the others, this one also accepts an opening parenthesis before
						// LG or LGE, followed by a slash, dash, underscore or space.
						m = UserAgentUtils.matchAsM("(?i)(?:^|\\()LGE?(?:\\/|-|_|\\s)([^\\s]*)", model);
						if( m.find()){
							userAgent.getDevice().setManufacturer("LG");
							userAgent.getDevice().setModel(UserAgentUtils.cleanup(m.group(1)));
							userAgent.getDevice().setType(Constants.Rtus.DEVICE.MOBILE);
						}
						
						m = UserAgentUtils.matchAsM("(?i)^MOT-([^\\/_]+)(?:\\/|_|$)", model);
						if( m.find()){
							userAgent.getDevice().setManufacturer("Motorola");
							userAgent.getDevice().setModel(UserAgentUtils.cleanup(m.group(1)));
							userAgent.getDevice().setType(Constants.Rtus.DEVICE.MOBILE);
						}
						
						m = UserAgentUtils.matchAsM("(?i)^Motorola_([^\\/_]+)(?:\\/|_|$)", model);
						if( m.find()){
							userAgent.getDevice().setManufacturer("Motorola");
							userAgent.getDevice().setModel(UserAgentUtils.cleanup(m.group(1)));
							userAgent.getDevice().setType(Constants.Rtus.DEVICE.MOBILE);
						}
						
						m = UserAgentUtils.matchAsM("(?i)^OPPO_([^\\/_]+)(?:\\/|_|$)", model);
						if( m.find()){
							userAgent.getDevice().setManufacturer("Oppo");
							userAgent.getDevice().setModel(UserAgentUtils.cleanup(m.group(1)));
							userAgent.getDevice().setType(Constants.Rtus.DEVICE.MOBILE);
						}
						
						m = UserAgentUtils.matchAsM("(?i)^Pantech([^\\/_]+)(?:\\/|_|$)", model);
						if( m.find()){
							userAgent.getDevice().setManufacturer("Pantech");
							userAgent.getDevice().setModel(UserAgentUtils.cleanup(m.group(1)));
							userAgent.getDevice().setType(Constants.Rtus.DEVICE.MOBILE);
						}
						
						m = UserAgentUtils.matchAsM("(?i)^SonyEricsson([^\\/_]+)(?:\\/|_|$)", model);
						if( m.find()){
							userAgent.getDevice().setManufacturer("Sony Ericsson");
							userAgent.getDevice().setModel(UserAgentUtils.cleanup(m.group(1)));
							userAgent.getDevice().setType(Constants.Rtus.DEVICE.MOBILE);
						}
						// Works on the current model, whichever vendor set it; a lowercase letter
						// followed by digits is capitalised, e.g. "w995" becomes "W995".
						if (UserAgentUtils.match("^[a-z][0-9]+", userAgent.getDevice().getModel())) {
							String str = userAgent.getDevice().getModel();
							str = str.substring(0, 1);
							userAgent.getDevice().setModel(
									str.toUpperCase()
											+ userAgent.getDevice().getModel()
													.substring(1));
						}
						
						m = UserAgentUtils.matchAsM("(?i)^TCL[-_ ]([^\\/]*)", model);
						if( m.find()){
							userAgent.getDevice().setManufacturer("TCL");
							userAgent.getDevice().setModel(UserAgentUtils.cleanup(m.group(1)));
							userAgent.getDevice().setType(Constants.Rtus.DEVICE.MOBILE);
						}
						
						m = UserAgentUtils.matchAsM("(?i)^SHARP[-_\\/]([^\\/]*)", model);
						if( m.find()){
							userAgent.getDevice().setManufacturer("Sharp");
							userAgent.getDevice().setModel(UserAgentUtils.cleanup(m.group(1)));
							userAgent.getDevice().setType(Constants.Rtus.DEVICE.MOBILE);
						}
						
						m = UserAgentUtils.matchAsM("(?i)^SAMSUNG[-\\/ ]?([^\\/_]+)(?:\\/|_|$)", model);
						if( m.find()){
							userAgent.getDevice().setManufacturer("Samsung");
							userAgent.getDevice().setModel(UserAgentUtils.cleanup(m.group(1)));
							userAgent.getDevice().setType(Constants.Rtus.DEVICE.MOBILE);
							userAgent.getDevice().setIdentified(false);//allow HTML5 feature detect to correct device model
						}
						
						// Still runs in the same pass after a Samsung match, since the identified
						// check is made only once per candidate.
						m = UserAgentUtils.matchAsM("(?i)^ZTE[-_]?([^\\s]+)", model);
						if( m.find()){
							userAgent.getDevice().setManufacturer("ZTE");
							userAgent.getDevice().setModel(UserAgentUtils.cleanup(m.group(1)));
							userAgent.getDevice().setType(Constants.Rtus.DEVICE.MOBILE);
						}
					}
				}
			
				// Runs once after the loop whether or not identified was set, and marks the device
				// identified; e.g. "(LG-P970 AppleWebkit" gives model "P970" after cleanup.
				m=UserAgentUtils.matchAsM("\\((?:LG[-|\\/])(.*) (?:Browser\\/)?AppleWebkit", ua);
				if(m.find()){
					userAgent.getDevice().setManufacturer("LG");
					userAgent.getDevice().setModel(UserAgentUtils.cleanup(m.group(1)));
					userAgent.getDevice().setType(Constants.Rtus.DEVICE.MOBILE);
					userAgent.getDevice().setIdentified(true);
				}
			}

		}
			
		
		//Firefox
		if(UserAgentUtils.match("Firefox", ua)){
			// Browser checks also form independent if blocks, so a later family that matches
			// overwrites the name set here.
			userAgent.getBrowser().setName("Firefox");
			
			// The version may hold digits, dots and the letters a and b, so "Firefox/3.6b1" gives
			// "3.6b1".
			Matcher m=UserAgentUtils.matchAsM("Firefox\\/([0-9ab.]*)", ua);
			if(m.find()){
				userAgent.getBrowser().setVersion(m.group(1));
			}
		}
			
		//IE
		if(UserAgentUtils.match("MSIE", ua)){
			userAgent.getBrowser().setName("Internet Explorer");
			
			Matcher m=UserAgentUtils.matchAsM("MSIE ([0-9.]*)", ua);
			if(m.find()){
				userAgent.getBrowser().setVersion(m.group(1));
			}
		}
		
		// Tested on every string, not only those with MSIE, to catch the "(IE 8.0" form.
		Matcher m=UserAgentUtils.matchAsM("\\(IE ([0-9.]*)", ua);
		if(m.find()){
			userAgent.getBrowser().setName("Internet Explorer");
			userAgent.getBrowser().setVersion(m.group(1));
		}
		
		//Browser/IE with version numbers
		m=UserAgentUtils.matchAsM("Browser\\/IE([0-9.]*)", ua);
		if(m.find()){
			userAgent.getBrowser().setName("Internet Explorer");
			userAgent.getBrowser().setVersion(m.group(1));
		}
		
		//IE
		m=UserAgentUtils.matchAsM("Trident\\/[789][^\\)]+; rv:([0-9.]*)\\)",ua);
		// Covers strings with a Trident token of 7, 8 or 9 and an "rv:" field but no MSIE token;
		// e.g. "Trident/7.0; rv:11.0)" gives version "11.0".
		if( m.find()){
			userAgent.getBrowser().setName("Internet Explorer");
			userAgent.getBrowser().setVersion(m.group(1));
		}
		
		//Chrome
		m=UserAgentUtils.matchAsM("(?:Chrome|CrMo|CriOS)\\/([0-9.]*)", ua);
		// Chrome, CrMo and CriOS all count as Chrome and mark the browser as not stock.
		if(m.find()){
			userAgent.getBrowser().setStock(false);
			userAgent.getBrowser().setName("Chrome");
			
			userAgent.getBrowser().setVersion(m.group(1));
			
			// Fills in a desktop type only when no earlier section set one, that is when the type
			// equals the empty string.
			if("".equals(userAgent.getDevice().getType())){
				userAgent.getDevice().setType(Constants.Rtus.DEVICE.DESKTOP);
			}
		}
		
		//Chromium
		if(UserAgentUtils.match("Chromium", ua)){
			// Runs after Chrome, so a string with both tokens is named Chromium while keeping the
			// Chrome version.
			userAgent.getBrowser().setStock(false);
			userAgent.getBrowser().setName("Chromium");
			
			if("".equals(userAgent.getDevice().getType())){
				userAgent.getDevice().setType(Constants.Rtus.DEVICE.DESKTOP);
			}
		}
		
		//Opera on mobile device
		if(UserAgentUtils.match("OPR\\/([0-9.]*)", ua)){
			userAgent.getBrowser().setName("Opera");
			
			// Compares the device type with the name of the MOBILE constant to choose the mobile
			// label.
			if(Constants.Rtus.DEVICE.MOBILE.name().equals(userAgent.getDevice().getType())){
				userAgent.getBrowser().setName("Opera Mobile");
			}
		}
		
		// Case-insensitive and run after the OPR check, so a string carrying both tokens ends as
		// plain "Opera".
		if(UserAgentUtils.match("(?i)Opera", ua)){
			userAgent.getBrowser().setName("Opera");
		}
		
		if(UserAgentUtils.match("wOSBrowser", ua)){
			userAgent.getBrowser().setName("webOS Browser");
		}
			
		//UC Browser
		if(UserAgentUtils.match("UCWEB", ua)){
			// UC strings may carry their own OS signals, which overwrite the OS fields set by the
			// earlier sections.
			userAgent.getBrowser().setName("UC Browser");
			
			 //iphone UCWEB
			m=UserAgentUtils.matchAsM("^IUC ?\\(U; ?iOS ([0-9\\._]+);", ua);
			// e.g. "IUC(U;iOS 5.1.1;" gives OS version "5.1.1"; underscores would also become
			// dots.
			if( m.find()){
				userAgent.getOs().setName("IOS");
				String os = m.group(1);
				if(StringUtils.isNotBlank(os)){
					userAgent.getOs().setVersion(os.replaceAll("_", "."));
				}
			}
			
			//android UCWEB
			m=UserAgentUtils.matchAsM("^JUC ?\\(Linux; ?U; ?([0-9\\.]+)[^;]*; ?[^;]+; ?([^;]*[^\\s])\\s*; ?[0-9]+\\*[0-9]+\\)", ua);
			// Group 1 is the Android version, e.g. "JUC (Linux; U; 2.3.5; …" gives "2.3.5".
			if( m.find()){
				userAgent.getOs().setName("Android");
				userAgent.getOs().setVersion(m.group(1));
			}
			
			// The "; Adr 4.0.4; …)" form also sets Android and its version.
			m=UserAgentUtils.matchAsM("; Adr ([0-9\\.]+); [^;]+; ([^;]*[^\\s])\\)", ua);
			if( m.find()){
				userAgent.getOs().setName("Android");
				userAgent.getOs().setVersion(m.group(1));
			}
			
			if(UserAgentUtils.match("\\(iOS;", ua)){
				userAgent.getOs().setName("IOS");
				userAgent.getOs().setVersion("1.0");
				
			 	// ([0-9_]*) can match an empty string, which is why the blank check below keeps
			 	// the 1.0 fallback in that case.
			 	m=UserAgentUtils.matchAsM("OS ([0-9_]*);", ua);
			 	if( m.find()){
					String s=m.group(1);
					if(StringUtils.isNotBlank(s)){
						userAgent.getOs().setVersion(s.replaceAll("_", "."));
					}
			 	}
			}
		}
			
		//UC Browser, with no version?
		if(UserAgentUtils.match("ucweb-squid", ua) || UserAgentUtils.match("\\) UC ", ua) ||  UserAgentUtils.match("UC ?Browser\\/?([0-9.]*)", ua)){
			// Only the name is set here; any version from an earlier browser section stays.
			userAgent.getBrowser().setName("UC Browser");
		}
			
		//QQ Browser
		if(UserAgentUtils.match("(M?QQBrowser)\\/([0-9.]*)", ua)){
			// Only the name changes; the version keeps whatever an earlier section wrote.
			userAgent.getBrowser().setName("QQ Browser");
			//TODO version?
		}
			
		//Maxthon
		if(UserAgentUtils.match("Maxthon[\\/\\' ]([0-9.]*)", ua)){
			// Same as above: the name is replaced and the version is left from any earlier match.
			userAgent.getBrowser().setName("Maxthon");
			//TODO version?
		}

		// Fields that no section matched stay at their ClientDetail defaults.
		return userAgent;
	}

}
