// Replacement server for the app's backend (a stand-in, not the real service): the seed data a barber cannot
// create from the app (shops with bind numbers and services, customers, their orders and comments, official posts),
// read from data.json beside this class.
package stubserver;

import com.google.gson.Gson;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

/** 替代服务器的初始数据(data.json) */
class Seed {
	Person official;
	List<Shop> shops = new ArrayList<>();
	List<Person> customers = new ArrayList<>();
	List<SeedOrder> orders = new ArrayList<>();
	List<SeedPost> posts = new ArrayList<>();

	/** 顾客或官方账号 */
	static class Person {
		String id, name, sex, phone, headImage, customerId;
		boolean vip;
	}

	/** 店铺及其服务、理发师岗位(绑定码) */
	static class Shop {
		String shopId, shopName, city, area, address, phone, businessTime, starScore;
		double commissionRate;
		List<Service> services = new ArrayList<>();
		List<Barber> barbers = new ArrayList<>();
	}

	/** 服务项目 */
	static class Service {
		String name, code;
		double price;
	}

	/** 理发师岗位:绑定码、店内姓名、职称 */
	static class Barber {
		String bindNumber, barberName, position, grade, old, servicePrice, effectScore;
		long monthTarget;
	}

	/** 顾客的预约(日期相对服务器启动当天) */
	static class SeedOrder {
		String bindNumber, customer, time;
		int dayOffset;
		boolean spec;
		List<String> services = new ArrayList<>();
		SeedComment comment;
	}

	/** 顾客对理发师的评价 */
	static class SeedComment {
		String starScore, text;
	}

	/** 官方美圈 */
	static class SeedPost {
		String content;
		int daysAgo, praise;
		List<String> images = new ArrayList<>();
		List<SeedPostComment> comments = new ArrayList<>();
	}

	/** 顾客在官方美圈下的评论 */
	static class SeedPostComment {
		String customer, text;
		int hoursAfter;
	}

	/** 从类路径读取 data.json */
	static Seed load() {
		try (InputStream in = Seed.class.getResourceAsStream("data.json")) {
			if (in == null) {
				throw new IllegalStateException("stubserver/data.json 不在类路径上");
			}
			return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
