/*
 * Builds a BaseService from three, six or seven command-line arguments and prints its signed
 * authorization string. Any other count exits with status 2, and a seventh argument is applied
 * with setAppId before signing.
 */
import com.norrovan.ccs.base.BaseService;

/**
 * A caller's part: extends BaseService and prints a signed authorization string.
 * Usage: Authorize APPKEY APPSECRET REFERER [TOKEN ORGID USERID [APPID]]
 */
public class Authorize {

	public static void main(String[] args) {
		if (args.length != 3 && args.length != 6 && args.length != 7) {
			System.err.println("usage: Authorize APPKEY APPSECRET REFERER [TOKEN ORGID USERID [APPID]]");
			System.exit(2);
		}
		// The trailing braces create an anonymous subclass. Three arguments give the short form
		// and six give the form with token, orgId and userId.
		BaseService service = args.length == 3
				? new BaseService(args[0], args[1], args[2]) {}
				: new BaseService(args[0], args[1], args[2], args[3], args[4], args[5]) {};
		if (args.length == 7)
			service.setAppId(args[6]);
		System.out.println(service.getAuthorization());
	}
}
