// Replacement server for the app's backend (a stand-in, not the real service): state kept in memory and every
// endpoint the app calls, each answer computed from the requests and the seed data.
package stubserver;

import com.google.gson.Gson;
import stubserver.ReplacementServer.Req;
import stubserver.ReplacementServer.Upload;

import java.text.SimpleDateFormat;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;

/** 替代服务器的内存状态与接口实现 */
class Salon {
	static final List<String> WEEK_LABELS = Arrays.asList("无休息", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日");
	static final String[] WEEK_SHORT = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
	static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyyMMdd");
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm");
	static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	static final DateTimeFormatter ORDER = DateTimeFormatter.ofPattern("yyyyMMdd_HHmm");
	static final int PAGE = 10;
	private static final Gson GSON = new Gson();

	final ReplacementServer server;
	final Seed seed;
	final Reports reports = new Reports(this);
	final Random random = new Random();
	final Map<String, User> users = new LinkedHashMap<>();
	final Map<String, String> sessions = new HashMap<>();
	final Map<String, String> smsCodes = new HashMap<>();
	final Set<String> verified = new HashSet<>();
	final Map<String, Seed.Person> people = new LinkedHashMap<>();
	final List<Order> orders = new ArrayList<>();
	final List<BarberComment> barberComments = new ArrayList<>();
	final List<Post> posts = new ArrayList<>();
	final List<Comment> comments = new ArrayList<>();
	private int nextId = 1;
	private int nextUserId = 1001;

	Salon(ReplacementServer server, Seed seed) {
		this.server = server;
		this.seed = seed;
		people.put(seed.official.id, seed.official);
		for (Seed.Person c : seed.customers) people.put(c.id, c);
		LocalDate today = LocalDate.now();
		for (Seed.SeedOrder so : seed.orders) {
			Seed.Person c = people.get(so.customer);
			Order o = new Order(id(), so.bindNumber, so.customer, c.name, c.sex,
					LocalDateTime.of(today.plusDays(so.dayOffset), LocalTime.parse(so.time)), so.services);
			o.created = o.at.minusDays(1);
			o.spec = so.spec;
			orders.add(o);
			if (so.comment != null) {
				BarberComment bc = new BarberComment();
				bc.id = id();
				bc.order = o;
				bc.starScore = so.comment.starScore;
				bc.text = so.comment.text;
				bc.created = o.at.plusHours(2);
				barberComments.add(bc);
			}
		}
		for (Seed.SeedPost sp : seed.posts) {
			Post p = new Post();
			p.id = id();
			p.authorId = seed.official.id;
			p.official = true;
			p.content = sp.content;
			p.images = sp.images;
			p.basePraise = sp.praise;
			p.created = LocalDateTime.now().minusDays(sp.daysAgo).withHour(9).withMinute(30);
			posts.add(p);
			for (Seed.SeedPostComment sc : sp.comments) {
				comments.add(new Comment(id(), p.id, sc.customer, null, sc.text, p.created.plusHours(sc.hoursAfter)));
			}
		}
	}

	/** 成功:error 0 */
	static Map<String, Object> ok(String msg, Object data) {
		return m("error", 0, "msg", msg, "data", data);
	}

	/** 失败:HTTP 仍为 200 */
	static Map<String, Object> err(int code, String msg) {
		return m("error", code, "msg", msg, "data", null);
	}

	/** 键值对构成的有序 Map */
	static Map<String, Object> m(Object... kv) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
		return map;
	}

	private String id() {
		return String.valueOf(nextId++);
	}

	/** 按路径分派一次请求;未知路径返回 null */
	Map<String, Object> call(String path, Req q) {
		switch (path) {
			case "initServer":
				return m("error", 0, "msg", "", "serverData", m("server_now", serverNow()));
			case "sendSMSCode":
				return sendSMSCode(q);
			case "checkSMSCode":
				return checkSMSCode(q);
			case "register":
				return register(q);
			case "login":
				return login(q);
			case "changePwd":
				return changePwd(q);
			case "logout":
				if (q.session != null) sessions.remove(q.session);
				return ok("已退出登录", null);
			case "getUserInfoByCustomerId":
				return userInfo(q.p("customerId"));
			default:
		}
		User u = q.session == null ? null : users.get(sessions.get(q.session));
		if (u == null) return err(1400, "请先登录");
		switch (path) {
			case "bindShop": return bindShop(u, q.p("bindNumber"));
			case "barberDetails": return ok("", barberDetail(u));
			case "updateBarberDetail": return updateBarberDetail(u, q);
			case "addWorkDisplay": return addWorkDisplay(u, q);
			case "delWorkDisplay":
				return u.works.remove(u.workFiles.getOrDefault(q.p("images"), q.p("images"))) ? ok("删除成功", null) : err(1003, "作品不存在");
			case "addfeedback":
				System.out.println("[stubserver] 意见反馈 " + q.p("account") + ": " + q.p("comment"));
				return q.p("comment") == null ? err(1001, "请填写您的宝贵意见") : ok("感谢您的反馈", null);
			case "getBarberRestTime":
				return u.restWeek == null ? err(1003, "暂未设置休息时间")
						: ok("", m("week", u.restWeek, "restDay", new ArrayList<>(u.restDays)));
			case "setBusinessTime": return setBusinessTime(u, q);
			case "getBarberBusinessTime": return businessTime(u, q.p("dates"));
			case "getBarberServers": return servers(u);
			case "addOrderByBarber": return addOrder(u, q);
			case "getorderbybarber": return ordersOfDay(u, q.p("orderDate"));
			case "getOrderDetailByBarber": return orderDetail(u, q.p("orderId"));
			case "getCommentsByBarber": return barberComments(u, num(q.p("index")));
			case "addBarberComments": return replyBarberComment(u, q);
			case "getCommunityMsg": return communityPage(u, num(q.p("index")));
			case "addBarberShare": return addShare(u, q);
			case "updateCommunityMsgPraise": return praise(u, q.p("msgId"));
			case "delBarberShares": return deleteShares(u, q.p("shareIds"));
			case "getCommentByMsgId": return postComments(u, q);
			case "addMsgComments": return addPostComment(u, q);
			case "delCommentByCommentId": return deletePostComment(u, q.p("commentId"));
			case "getBarberShares": return myShares(u, num(q.p("index")));
			case "getBarberFriends": return friends(u);
			case "setBarberFriendsName": return renameFriend(u, q.p("friendId"), q.p("friendName"));
			case "addBarBerFriend": return addFriend(u, q.p("add"), q.p("friendId"));
			case "getmessagebox": return messageBox(u, q.p("type"));
			case "getDailyReport": return reports.daily(u, q.p("reportDate"));
			case "getMonthReport": return reports.monthly(u, q.p("reportDate"));
			case "getTargetAmount": return ok("", reports.goal(u));
			case "updateTargetAmount": return reports.setGoal(u, q.p("targetAmount"));
			case "getSlotReport": return reports.slots(u, q.p("startDate"), q.p("endDate"), q.p("type"));
			case "getDetailPerform": return reports.detail(u, q.p("startDate"), q.p("endDate"), q.p("type"));
			case "updateAccuTargetAmount": return reports.setMonthTarget(u, q.p("month"), q.p("targetAmount"));
			default: return null;
		}
	}

	private Map<String, Object> sendSMSCode(Req q) {
		String account = q.p("account");
		if (account == null || !account.matches("\\d{5,20}")) return err(1001, "请输入正确的手机号");
		String code = String.format("%04d", random.nextInt(10000));
		smsCodes.put(account, code);
		verified.remove(account);
		System.out.println("[stubserver] 短信验证码 " + account + ": " + code);
		return ok("验证码已发送", null);
	}

	private Map<String, Object> checkSMSCode(Req q) {
		String account = q.p("account");
		String code = smsCodes.get(account);
		if (code == null) return err(1001, "请先获取验证码");
		if (!code.equals(q.p("code"))) return err(1001, "验证码错误");
		verified.add(account);
		return ok("验证成功", null);
	}

	private Map<String, Object> register(Req q) {
		String account = q.p("account");
		String password = q.p("password");
		if (byAccount(account) != null) return err(1001, "该手机号已注册");
		if (!verified.contains(account)) return err(1001, "请先验证手机号");
		if (password == null || password.length() < 6 || password.length() > 12) return err(1001, "密码长度应为6-12位");
		if (q.p("name") == null) return err(1001, "请填写昵称");
		User u = new User();
		u.id = String.valueOf(nextUserId++);
		u.account = account;
		u.password = password;
		u.name = q.p("name");
		u.sex = Arrays.asList("0", "1", "2").contains(q.p("sex")) ? q.p("sex") : "2";
		for (Upload f : q.files) u.headImage = server.saveImage(f);
		u.friends.add(seed.official.id);
		users.put(u.id, u);
		verified.remove(account);
		smsCodes.remove(account);
		return ok("注册成功", loginModel(u, newSession(u)));
	}

	private Map<String, Object> login(Req q) {
		User u = byAccount(q.p("account"));
		if (u == null) return err(1001, "该账号未注册");
		if (!u.password.equals(q.p("password"))) return err(1001, "密码错误");
		return ok("登录成功", loginModel(u, newSession(u)));
	}

	private Map<String, Object> changePwd(Req q) {
		String account = q.p("account");
		String password = q.p("newpassword");
		User u = byAccount(account);
		if (u == null) return err(1001, "该账号未注册");
		if (smsCodes.get(account) == null || !smsCodes.get(account).equals(q.p("code"))) return err(1001, "验证码错误");
		if (password == null || password.length() < 6 || password.length() > 12) return err(1001, "密码长度应为6-12位");
		u.password = password;
		smsCodes.remove(account);
		sessions.values().removeIf(u.id::equals);
		return ok("密码修改成功", null);
	}

	private Map<String, Object> userInfo(String customerId) {
		for (Seed.Person p : people.values()) if (p.customerId.equals(customerId)) return ok("", userModel(null, p.id));
		for (User f : users.values()) if ((f.account + "1").equals(customerId)) return ok("", userModel(null, f.id));
		return err(1003, "暂无数据");
	}

	private String newSession(User u) {
		String sid = UUID.randomUUID().toString().replace("-", "");
		sessions.put(sid, u.id);
		return sid;
	}

	private Map<String, Object> loginModel(User u, String sid) {
		Seed.Shop shop = shopOf(u);
		String first = u.logins++ == 0 ? "1" : "0";
		return m("account", u.account, "password", u.password, "sessionid", sid, "server_now", serverNow(),
				"rong_token", u.account + "1", "name", u.name, "shopName", shop == null ? "" : shop.shopName,
				"sex", u.sex, "birthday", "", "headImage", u.headImage, "isBindShop", shop == null ? "0" : "1",
				"isFirstLogin", first, "accountType", "1", "bindPlats", m("sina", "0", "qq", "0", "weixin", "0"));
	}

	/** 服务器时间,格式 yyyy-MM-dd HH:mm:ss.SSSSSS(与应用的解析方式一致) */
	static String serverNow() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSS").format(new Date());
	}

	User byAccount(String account) {
		for (User u : users.values()) if (u.account.equals(account)) return u;
		return null;
	}

	/** 用户或顾客的 昵称/头像/性别 (what = 0/1/2) */
	String who(String id, int what) {
		User u = users.get(id);
		Seed.Person p = people.get(id);
		String[] v = u != null ? new String[]{u.name, u.headImage, u.sex} : p != null ? new String[]{p.name, p.headImage, p.sex}
				: new String[]{"未知用户", "", "2"};
		return v[what];
	}

	Seed.Shop shopOf(User u) {
		return u.bindNumber == null ? null : shopOf(u.bindNumber);
	}

	Seed.Shop shopOf(String bindNumber) {
		for (Seed.Shop s : seed.shops) {
			for (Seed.Barber b : s.barbers) if (b.bindNumber.equals(bindNumber)) return s;
		}
		return null;
	}

	Seed.Barber slotOf(String bindNumber) {
		Seed.Shop s = shopOf(bindNumber);
		if (s != null) {
			for (Seed.Barber b : s.barbers) if (b.bindNumber.equals(bindNumber)) return b;
		}
		return null;
	}

	private Map<String, Object> bindShop(User u, String bindNumber) {
		Seed.Shop shop = bindNumber == null ? null : shopOf(bindNumber);
		if (shop == null) return err(1001, "绑定码无效,请核对后重试");
		// 绑定码对应一个理发师岗位:新绑定的账号接过岗位,原账号解绑
		for (User other : users.values()) if (other != u && bindNumber.equals(other.bindNumber)) other.bindNumber = null;
		u.bindNumber = bindNumber;
		for (Order o : orders) if (bindNumber.equals(o.bindNumber) && o.customerId != null) u.friends.add(o.customerId);
		Seed.Barber b = slotOf(bindNumber);
		return ok("绑定成功", m("shopName", shop.shopName, "shopAddress", shop.address,
				"barberName", b.barberName, "barberPosition", b.position));
	}

	private Map<String, Object> barberDetail(User u) {
		Seed.Shop s = shopOf(u);
		Seed.Barber b = u.bindNumber == null ? null : slotOf(u.bindNumber);
		Map<String, Object> shop = s == null
				? m("shopId", "", "city", "", "area", "", "businessTime", "", "phone", "", "shopName", "", "address", "", "starScore", "")
				: m("shopId", s.shopId, "city", s.city, "area", s.area, "businessTime", s.businessTime, "phone", s.phone,
				"shopName", s.shopName, "address", s.address, "starScore", s.starScore);
		double stars = 0;
		List<BarberComment> mine = commentsOf(u);
		for (BarberComment c : mine) stars += Double.parseDouble(c.starScore);
		String effect = mine.isEmpty() ? (b == null ? "" : b.effectScore) : Reports.fmt(Math.round(stars * 10 / mine.size()) / 10.0);
		return m("id", u.id, "name", u.name, "headImage", u.headImage, "sex", u.sex, "grade", b == null ? "" : b.grade,
				"introduction", u.introduction, "old", b == null ? "" : b.old, "position", b == null ? "" : b.position,
				"servicePrice", b == null ? "" : b.servicePrice, "skills", u.skills, "orderNum", String.valueOf(ordersOf(u).size()),
				"effectScore", effect, "workDisplay", new ArrayList<>(u.works), "shop", shop);
	}

	private Map<String, Object> updateBarberDetail(User u, Req q) {
		if (q.p("nickname") != null) u.name = q.p("nickname");
		if (q.p("introduction") != null) u.introduction = q.p("introduction");
		if (q.p("skills") != null) u.skills = q.p("skills");
		for (Upload f : q.files) u.headImage = server.saveImage(f);
		return ok("修改成功", u.headImage);
	}

	private Map<String, Object> addWorkDisplay(User u, Req q) {
		if (q.files.isEmpty()) return err(1001, "请选择要上传的作品");
		for (Upload f : q.files) {
			String path = server.saveImage(f);
			u.works.add(path);
			u.workFiles.put("file://" + f.filename, path);
		}
		return ok("上传成功", null);
	}

	private Map<String, Object> setBusinessTime(User u, Req q) {
		String week = q.p("week");
		if (!WEEK_LABELS.contains(week)) return err(1001, "休息日设置有误");
		String[] days;
		try {
			days = GSON.fromJson(q.p("businessTime") == null ? "[]" : q.p("businessTime"), String[].class);
			for (String d : days) LocalDate.parse(d, DAY);
		} catch (RuntimeException e) {
			return err(1001, "休息日期格式错误");
		}
		u.restWeek = week;
		u.restDays = new LinkedHashSet<>(Arrays.asList(days));
		return ok("设置成功", null);
	}

	boolean isRest(User u, LocalDate day) {
		return u.restWeek != null && (u.restDays.contains(DAY.format(day))
				|| WEEK_LABELS.indexOf(u.restWeek) == day.getDayOfWeek().getValue());
	}

	private Map<String, Object> businessTime(User u, String dates) {
		Seed.Shop shop = shopOf(u);
		if (shop == null) return err(1002, "请先绑定店铺");
		LocalDate today = LocalDate.now();
		LocalDate day;
		try {
			day = dates == null ? today : LocalDate.parse(dates, YMD);
		} catch (RuntimeException e) {
			return err(1001, "日期格式错误");
		}
		List<Object> days = new ArrayList<>();
		for (int i = 0; i < 7; i++) {
			LocalDate d = today.plusDays(i);
			days.add(m("year", String.valueOf(d.getYear()), "day", d.format(DateTimeFormatter.ofPattern("MM-dd")),
					"week", WEEK_SHORT[d.getDayOfWeek().getValue() - 1]));
		}
		List<Object> times = new ArrayList<>();
		String[] hours = shop.businessTime.split("-");
		LocalDateTime now = LocalDateTime.now();
		for (LocalTime t = LocalTime.parse(hours[0]); t.isBefore(LocalTime.parse(hours[1])); t = t.plusHours(1)) {
			LocalDateTime at = LocalDateTime.of(day, t);
			String type = isRest(u, day) ? "3" : !at.isAfter(now) ? "0" : orderAt(u, at) != null ? "2" : "1";
			times.add(m("type", type, "value", TIME.format(t)));
			if (t.getHour() == 23) break;
		}
		return ok("", m("dates", days, "times", times));
	}

	private Map<String, Object> servers(User u) {
		Seed.Shop shop = shopOf(u);
		if (shop == null) return err(1002, "请先绑定店铺");
		List<String> names = new ArrayList<>();
		for (Seed.Service s : shop.services) names.add(s.name);
		return ok("", m("serverList", names));
	}

	List<Order> ordersOf(User u) {
		List<Order> list = new ArrayList<>();
		for (Order o : orders) if (o.bindNumber.equals(u.bindNumber)) list.add(o);
		return list;
	}

	private Order orderAt(User u, LocalDateTime at) {
		for (Order o : ordersOf(u)) if (o.at.equals(at)) return o;
		return null;
	}

	private Map<String, Object> addOrder(User u, Req q) {
		Seed.Shop shop = shopOf(u);
		if (shop == null) return err(1002, "请先绑定店铺");
		if (q.p("name") == null) return err(1001, "请填写顾客昵称");
		String[] names;
		LocalDateTime at;
		try {
			names = GSON.fromJson(q.p("serverName"), String[].class);
			at = LocalDateTime.parse(q.p("orderDate").replace(":", ""), ORDER);
		} catch (RuntimeException e) {
			return err(1001, "预约信息有误");
		}
		if (names == null || names.length == 0) return err(1001, "请选择服务项目");
		for (String n : names) if (Reports.price(shop, n) < 0) return err(1001, "服务项目不存在:" + n);
		if (!at.isAfter(LocalDateTime.now())) return err(1001, "该时间已过,请重新选择");
		if (isRest(u, at.toLocalDate())) return err(1001, "该日为休息日");
		if (orderAt(u, at) != null) return err(1001, "该时间段已有预约");
		Order o = new Order(id(), u.bindNumber, null, q.p("name"), "0".equals(q.p("sex")) ? "0" : "1", at, Arrays.asList(names));
		o.created = LocalDateTime.now();
		o.spec = true;
		o.read = true;
		orders.add(o);
		return ok("预约成功", orderModel(u, o));
	}

	private Map<String, Object> ordersOfDay(User u, String orderDate) {
		if (shopOf(u) == null) return err(1002, "请先绑定店铺");
		LocalDate day;
		try {
			day = orderDate == null ? LocalDate.now() : LocalDate.parse(orderDate.replace("-", "").substring(0, 8), YMD);
		} catch (RuntimeException e) {
			return err(1001, "日期格式错误");
		}
		List<Order> list = new ArrayList<>();
		for (Order o : ordersOf(u)) if (o.at.toLocalDate().equals(day)) list.add(o);
		if (list.isEmpty()) return err(1003, "当天暂无预约");
		list.sort(Comparator.comparing(o -> o.at));
		List<Object> models = new ArrayList<>();
		for (Order o : list) models.add(orderModel(u, o));
		return ok("", m("orderList", models));
	}

	private Map<String, Object> orderDetail(User u, String orderId) {
		for (Order o : ordersOf(u)) {
			if (o.id.equals(orderId)) {
				Map<String, Object> model = orderModel(u, o);
				o.read = true;
				return ok("", model);
			}
		}
		return err(1003, "订单不存在");
	}

	Map<String, Object> orderModel(User u, Order o) {
		Seed.Shop shop = shopOf(o.bindNumber);
		Seed.Person c = o.customerId == null ? null : people.get(o.customerId);
		LocalDateTime now = LocalDateTime.now();
		String type = now.isBefore(o.at) ? "2" : now.isBefore(o.at.plusHours(1)) ? "1" : "0";
		return m("id", o.id, "name", o.name, "sex", o.sex, "photo", c == null ? "" : c.headImage,
				"phone", c == null ? "" : c.phone, "customerId", c == null ? "" : c.customerId,
				"orderDate", ORDER.format(o.at), "time", TIME.format(o.at), "serverName", o.services,
				"orderType", type, "isRead", o.read ? "1" : "0", "isErp", "0", "shop_id", shop.shopId,
				"shop_name", shop.shopName, "shop_adress", shop.address, "barber_id", u.id, "barber_name", u.name,
				"content", "合计 ￥" + Reports.fmt(total(o)), "created_date", STAMP.format(o.created));
	}

	/** 预约的消费金额 */
	double total(Order o) {
		double sum = 0;
		for (String s : o.services) sum += Math.max(0, Reports.price(shopOf(o.bindNumber), s));
		return sum;
	}

	List<BarberComment> commentsOf(User u) {
		List<BarberComment> list = new ArrayList<>();
		for (BarberComment c : barberComments) if (c.order.bindNumber.equals(u.bindNumber)) list.add(c);
		list.sort((a, b) -> b.created.compareTo(a.created));
		return list;
	}

	private Map<String, Object> barberComments(User u, int index) {
		List<BarberComment> all = commentsOf(u);
		List<Object> page = new ArrayList<>();
		for (int i = Math.max(index, 0); i < all.size() && page.size() < PAGE; i++) page.add(barberCommentModel(u, all.get(i)));
		return page.isEmpty() ? err(1003, "暂无评价") : ok("", m("commentList", page));
	}

	private Map<String, Object> barberCommentModel(User u, BarberComment c) {
		Seed.Shop shop = shopOf(c.order.bindNumber);
		List<Object> replies = new ArrayList<>();
		for (Comment r : c.replies) {
			replies.add(m("id", r.id, "answerId", r.authorId, "name", who(r.authorId, 0), "headImage", who(r.authorId, 1),
					"comment", r.text, "created_date", STAMP.format(r.created), "sex", who(r.authorId, 2),
					"isMy", r.authorId.equals(u.id) ? "1" : "0", "barber_id", u.id, "order_id", c.order.id, "shop_id", shop.shopId));
		}
		String customer = c.order.customerId;
		return m("id", c.id, "answerId", customer, "name", who(customer, 0), "headImage", who(customer, 1),
				"barberName", u.name, "starScore", c.starScore, "comment", c.text, "created_date", STAMP.format(c.created),
				"barber_id", u.id, "order_id", c.order.id, "shop_id", shop.shopId,
				"consumption", Reports.fmt(total(c.order)), "sex", who(customer, 2), "isMy", "0", "nodeComments", replies);
	}

	private Map<String, Object> replyBarberComment(User u, Req q) {
		if (q.p("comment") == null) return err(1001, "请填写回复内容");
		for (BarberComment c : commentsOf(u)) {
			if (c.order.id.equals(q.p("orderId"))) {
				c.replies.add(new Comment(id(), null, u.id, null, q.p("comment"), LocalDateTime.now()));
				return ok("回复成功", null);
			}
		}
		return err(1003, "评价不存在");
	}

	private Post post(String id) {
		for (Post p : posts) if (p.id.equals(id)) return p;
		return null;
	}

	private List<Post> newestPosts(User author) {
		List<Post> list = new ArrayList<>();
		for (Post p : posts) if (author == null || p.authorId.equals(author.id)) list.add(p);
		list.sort((a, b) -> b.created.compareTo(a.created));
		return list;
	}

	private Map<String, Object> postModel(User u, Post p) {
		int count = 0;
		for (Comment c : comments) if (c.postId.equals(p.id)) count++;
		User author = users.get(p.authorId);
		Seed.Person person = people.get(p.authorId);
		return m("id", p.id, "name", who(p.authorId, 0), "headImage", who(p.authorId, 1), "sex", who(p.authorId, 2),
				"isMine", p.authorId.equals(u.id) ? "1" : "0", "commentNum", String.valueOf(count),
				"praiseNum", String.valueOf(p.basePraise + p.praisers.size()), "isPraise", p.praisers.contains(u.id) ? "1" : "0",
				"isOfficial", p.official ? "1" : "0", "created_date", STAMP.format(p.created),
				"content", p.content, "urlHeadImage", "", "customerId", author != null ? author.account + "1" : person.customerId,
				"images", new ArrayList<>(p.images), "smallImg", new ArrayList<>(p.images));
	}

	private Map<String, Object> communityPage(User u, int index) {
		List<Post> all = newestPosts(null);
		List<Object> page = new ArrayList<>();
		for (int i = Math.max(index, 0) * PAGE; i < all.size() && page.size() < PAGE; i++) page.add(postModel(u, all.get(i)));
		return page.isEmpty() ? err(1003, "没有更多美圈了") : ok("", m("msgList", page));
	}

	private Map<String, Object> myShares(User u, int index) {
		List<Post> all = newestPosts(u);
		List<Object> page = new ArrayList<>();
		for (int i = Math.max(index, 0); i < all.size() && page.size() < PAGE; i++) {
			Post p = all.get(i);
			Map<String, Object> model = postModel(u, p);
			model.putAll(m("accountId", u.id, "time", TIME.format(p.created), "day", String.valueOf(p.created.getDayOfMonth()),
					"month", String.valueOf(p.created.getMonthValue()), "isFocus", "0", "partInTopic", new ArrayList<>()));
			page.add(model);
		}
		return page.isEmpty() ? err(1003, "暂无更多美圈") : ok("", m("shareList", page));
	}

	private Map<String, Object> addShare(User u, Req q) {
		if (q.p("title") == null && q.files.isEmpty()) return err(1001, "请填写内容或选择图片");
		Post p = new Post();
		p.id = id();
		p.authorId = u.id;
		p.content = q.p("title") == null ? "" : q.p("title");
		p.images = new ArrayList<>();
		for (Upload f : q.files) p.images.add(server.saveImage(f));
		p.created = LocalDateTime.now();
		posts.add(p);
		return ok("发布成功", null);
	}

	private Map<String, Object> praise(User u, String msgId) {
		Post p = post(msgId);
		if (p == null) return err(1003, "该美圈已删除");
		if (p.praisers.remove(u.id)) return ok("已取消点赞", null);
		p.praisers.add(u.id);
		return ok("点赞成功", null);
	}

	private Map<String, Object> deleteShares(User u, String shareIds) {
		String[] ids;
		try {
			ids = GSON.fromJson(shareIds, String[].class);
		} catch (RuntimeException e) {
			return err(1001, "参数格式错误");
		}
		int removed = 0;
		for (String id : ids == null ? new String[0] : ids) {
			Post p = post(id);
			if (p != null && p.authorId.equals(u.id)) {
				posts.remove(p);
				comments.removeIf(c -> c.postId.equals(id));
				removed++;
			}
		}
		return removed == 0 ? err(1001, "删除失败,只能删除自己的美圈") : ok("删除成功", null);
	}

	private List<Comment> newestComments(String postId) {
		List<Comment> list = new ArrayList<>();
		for (Comment c : comments) if (c.postId.equals(postId)) list.add(c);
		list.sort((a, b) -> b.created.compareTo(a.created) != 0 ? b.created.compareTo(a.created)
				: Integer.compare(Integer.parseInt(b.id), Integer.parseInt(a.id)));
		return list;
	}

	private Map<String, Object> commentModel(User u, Comment c) {
		return m("id", c.id, "answerId", c.authorId, "name", who(c.authorId, 0), "headImage", who(c.authorId, 1),
				"comment", c.text, "created_date", STAMP.format(c.created), "isMy", c.authorId.equals(u.id) ? "1" : "0",
				"toName", c.toId == null ? "" : who(c.toId, 0), "toAnswerId", c.toId == null ? "" : c.toId,
				"isPraise", "0", "praiseNum", "0");
	}

	private Map<String, Object> postComments(User u, Req q) {
		if (post(q.p("msgId")) == null) return err(1003, "该美圈已删除");
		List<Comment> all = newestComments(q.p("msgId"));
		if (all.isEmpty()) return err(1003, "暂时没有评论");
		int start = Math.max(num(q.p("index")), 0) * PAGE;
		for (int i = 0; q.p("lastId") != null && i < all.size(); i++) if (all.get(i).id.equals(q.p("lastId"))) start = i + 1;
		List<Object> page = new ArrayList<>();
		for (int i = start; i < all.size() && page.size() < PAGE; i++) page.add(commentModel(u, all.get(i)));
		return ok("", m("msgComment", page));
	}

	private Map<String, Object> addPostComment(User u, Req q) {
		if (post(q.p("msgId")) == null) return err(1003, "该美圈已删除");
		if (q.p("comment") == null) return err(1001, "请填写评论内容");
		Comment c = new Comment(id(), q.p("msgId"), u.id, q.p("toAnswerId"), q.p("comment"), LocalDateTime.now());
		comments.add(c);
		return ok("评论成功", commentModel(u, c));
	}

	private Map<String, Object> deletePostComment(User u, String commentId) {
		for (Iterator<Comment> it = comments.iterator(); it.hasNext(); ) {
			Comment c = it.next();
			if (c.id.equals(commentId)) {
				Post p = post(c.postId);
				if (!c.authorId.equals(u.id) && (p == null || !p.authorId.equals(u.id))) return err(1001, "只能删除自己的评论");
				it.remove();
				return ok("删除成功", null);
			}
		}
		return err(1003, "评论不存在");
	}

	private Map<String, Object> userModel(User me, String id) {
		Seed.Person p = people.get(id);
		User f = users.get(id);
		String name = me != null && me.remarks.containsKey(id) ? me.remarks.get(id) : who(id, 0);
		return m("id", id, "name", name, "headImage", who(id, 1), "photo", who(id, 1), "sex", who(id, 2),
				"phone", p != null ? p.phone : f.account, "birthday", "", "customerId", p != null ? p.customerId : f.account + "1",
				"official", id.equals(seed.official.id) ? "1" : "0");
	}

	private Map<String, Object> friends(User u) {
		List<Object> list = new ArrayList<>();
		for (String id : u.friends) {
			Map<String, Object> model = userModel(u, id);
			list.add("1".equals(model.get("official")) ? 0 : list.size(), model);
		}
		return ok("", m("friendList", list));
	}

	private Map<String, Object> renameFriend(User u, String friendId, String friendName) {
		if (!u.friends.contains(friendId)) return err(1003, "好友不存在");
		if (friendName == null) return err(1001, "备注不能为空");
		u.remarks.put(friendId, friendName);
		return ok("备注修改成功", null);
	}

	private Map<String, Object> addFriend(User u, String add, String friendId) {
		if ("1".equals(add)) {
			if (friendId == null || (!people.containsKey(friendId) && !users.containsKey(friendId)) || friendId.equals(u.id)) return err(1003, "用户不存在");
			u.friends.add(friendId);
			return ok("添加好友成功", null);
		}
		if (!u.friends.remove(friendId)) return err(1003, "好友不存在");
		u.remarks.remove(friendId);
		return ok("已删除好友", null);
	}

	private Map<String, Object> messageBox(User u, String type) {
		List<Object> box = new ArrayList<>();
		List<Comment> list = new ArrayList<>(comments);
		list.sort((a, b) -> b.created.compareTo(a.created));
		for (Comment c : list) {
			Post p = post(c.postId);
			boolean toMe = u.id.equals(c.toId) || (p != null && p.authorId.equals(u.id));
			if (toMe && !c.authorId.equals(u.id)) box.add(commentModel(u, c));
		}
		return box.isEmpty() ? err(1003, "暂时没有新消息") : ok("", m("type", num(type), "msgBoxList", box));
	}

	static int num(String s) {
		try {
			return s == null ? 0 : Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** 注册的理发师 */
	static class User {
		String id, account, password, name, sex, headImage = "", introduction = "", skills = "", bindNumber, restWeek;
		int logins;
		Set<String> restDays = new LinkedHashSet<>();
		List<String> works = new ArrayList<>();
		/** 作品上传时的本地文件(file://路径) -> 存储路径：应用不等上传结果就显示新作品，删除时只知道本地文件 */
		Map<String, String> workFiles = new HashMap<>();
		Set<String> friends = new LinkedHashSet<>();
		Map<String, String> remarks = new HashMap<>();
		Map<String, Long> targets = new HashMap<>();
	}

	/** 预约(属于一个理发师岗位/绑定码) */
	static class Order {
		final String id, bindNumber, customerId, name, sex;
		final LocalDateTime at;
		final List<String> services;
		LocalDateTime created;
		boolean spec, read;

		Order(String id, String bindNumber, String customerId, String name, String sex, LocalDateTime at, List<String> services) {
			this.id = id;
			this.bindNumber = bindNumber;
			this.customerId = customerId;
			this.name = name;
			this.sex = sex;
			this.at = at;
			this.services = services;
		}
	}

	/** 顾客对理发师的评价及理发师的回复 */
	static class BarberComment {
		String id, starScore, text;
		Order order;
		LocalDateTime created;
		List<Comment> replies = new ArrayList<>();
	}

	/** 美圈 */
	static class Post {
		String id, authorId, content;
		boolean official;
		int basePraise;
		List<String> images = new ArrayList<>();
		Set<String> praisers = new HashSet<>();
		LocalDateTime created;
	}

	/** 美圈评论(也用作评价的回复) */
	static class Comment {
		final String id, postId, authorId, toId, text;
		final LocalDateTime created;

		Comment(String id, String postId, String authorId, String toId, String text, LocalDateTime created) {
			this.id = id;
			this.postId = postId;
			this.authorId = authorId;
			this.toId = toId;
			this.text = text;
			this.created = created;
		}
	}
}
