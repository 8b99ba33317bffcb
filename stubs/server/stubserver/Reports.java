// Replacement server for the app's backend (a stand-in, not the real service): the reports and targets, computed
// from the stored orders and the shop's service prices.
package stubserver;

import stubserver.Salon.Order;
import stubserver.Salon.User;

import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;

import static stubserver.Salon.err;
import static stubserver.Salon.m;
import static stubserver.Salon.ok;

/** 报表与业绩:由已存的预约和服务价格算出 */
class Reports {
	static final DateTimeFormatter YM = DateTimeFormatter.ofPattern("yyyyMM");
	private final Salon salon;

	Reports(Salon salon) {
		this.salon = salon;
	}

	/** 服务价格,店里没有该服务则为 -1 */
	static double price(Seed.Shop shop, String service) {
		for (Seed.Service s : shop.services) if (s.name.equals(service)) return s.price;
		return -1;
	}

	/** 金额:整数不带小数,否则两位小数 */
	static String fmt(double v) {
		return Math.abs(v - Math.rint(v)) < 0.005 ? String.valueOf((long) Math.rint(v)) : String.format(Locale.US, "%.2f", v);
	}

	private static String money(double v) {
		return String.format(Locale.US, "%.2f", v);
	}

	private static String rate(double part, double whole) {
		return (whole <= 0 ? 0 : Math.round(part * 100 / whole)) + "%";
	}

	private static double div(double a, double b) {
		return b == 0 ? 0 : a / b;
	}

	/** 区间 [from, to] 内的预约 */
	private List<Order> orders(User u, LocalDate from, LocalDate to) {
		List<Order> list = new ArrayList<>();
		for (Order o : salon.ordersOf(u)) {
			LocalDate d = o.at.toLocalDate();
			if (!d.isBefore(from) && !d.isAfter(to)) list.add(o);
		}
		return list;
	}

	private double revenue(List<Order> list) {
		double sum = 0;
		for (Order o : list) sum += salon.total(o);
		return sum;
	}

	/** 报表里列出的五个服务(店铺的前五个) */
	private List<Seed.Service> services(User u) {
		Seed.Shop shop = salon.shopOf(u);
		List<Seed.Service> list = new ArrayList<>(shop == null ? salon.seed.shops.get(0).services : shop.services);
		return list.subList(0, Math.min(5, list.size()));
	}

	private static int count(List<Order> list, String service) {
		int n = 0;
		for (Order o : list) if (o.services.contains(service)) n++;
		return n;
	}

	private double serviceRevenue(List<Order> list, Seed.Service s) {
		return count(list, s.name) * s.price;
	}

	long target(User u, YearMonth month) {
		Long t = u.targets.get(YM.format(month));
		Seed.Barber b = u.bindNumber == null ? null : salon.slotOf(u.bindNumber);
		return t != null ? t : b != null ? b.monthTarget : 0;
	}

	private static LocalDate parse(String s, String pattern, LocalDate fallback) {
		if (s == null) return fallback;
		return pattern.length() == 6 ? YearMonth.parse(s.substring(0, 6), YM).atDay(1)
				: LocalDate.parse(s.substring(0, 8), DateTimeFormatter.ofPattern(pattern));
	}

	/** getDailyReport:reportDate=yyyyMMdd */
	Map<String, Object> daily(User u, String reportDate) {
		LocalDate day;
		try {
			day = parse(reportDate, "yyyyMMdd", LocalDate.now());
		} catch (RuntimeException e) {
			return err(1001, "日期格式错误");
		}
		List<Order> today = orders(u, day, day);
		double before = revenue(orders(u, day.withDayOfMonth(1), day.minusDays(1)));
		double rev = revenue(today);
		long target = target(u, YearMonth.from(day));
		List<Object> items = new ArrayList<>();
		for (Seed.Service s : services(u)) {
			int n = count(today, s.name);
			items.add(m("name", s.name, "number", String.valueOf(n), "rate", rate(n, today.size())));
		}
		return ok("", m("reportDate", Salon.DAY.format(day),
				"personTime", m("personNumber", String.valueOf(today.size()), "unitPrice", fmt(div(rev, today.size()))),
				"achievement", m("monthTarget", String.valueOf(target), "completion", new Object[]{
						m("name", "前日完成", "money", fmt(before), "rate", rate(before, target)),
						m("name", "今日完成", "money", fmt(rev), "rate", rate(rev, target))}),
				"analyse", m("personNumber", String.valueOf(today.size()), "serviceItems", items)));
	}

	/** getMonthReport:reportDate=yyyyMM */
	Map<String, Object> monthly(User u, String reportDate) {
		YearMonth month;
		try {
			month = YearMonth.from(parse(reportDate, "yyyyMM", LocalDate.now()));
		} catch (RuntimeException e) {
			return err(1001, "日期格式错误");
		}
		List<Order> list = orders(u, month.atDay(1), month.atEndOfMonth());
		double rev = revenue(list);
		long target = target(u, month);
		Seed.Shop shop = salon.shopOf(u);
		List<Object> money = new ArrayList<>();
		List<Object> numbers = new ArrayList<>();
		List<Object> prices = new ArrayList<>();
		prices.add(m("name", "平均", "money", fmt(div(rev, list.size()))));
		for (Seed.Service s : services(u)) {
			int n = count(list, s.name);
			money.add(m("name", s.name, "money", fmt(serviceRevenue(list, s))));
			numbers.add(m("name", s.name, "number", String.valueOf(n), "rate", rate(n, list.size())));
			prices.add(m("name", s.name, "money", fmt(s.price)));
		}
		return ok("", m("reportDate", month.format(DateTimeFormatter.ofPattern("yyyy-MM")),
				"achievement", m("completion", rate(rev, target), "monthTarget", String.valueOf(target),
						"monthAchieve", fmt(rev), "serviceItems", money),
				"numberAnalyse", m("personNumber", String.valueOf(list.size()), "serviceItems", numbers),
				"priceAnalyse", m("unitPrice", fmt(div(rev, list.size())),
						"percentage", fmt(100 * (shop == null ? 0 : shop.commissionRate)), "serviceItems", prices)));
	}

	private double monthRevenue(User u, YearMonth month) {
		return revenue(orders(u, month.atDay(1), month.atEndOfMonth()));
	}

	/** getTargetAmount:本月及前两月的目标与业绩 */
	Map<String, Object> goal(User u) {
		YearMonth now = YearMonth.now();
		String target = String.valueOf(target(u, now));
		return m("date", now.format(DateTimeFormatter.ofPattern("yyyy-MM")), "target", target,
				"achieve", fmt(monthRevenue(u, now)), "targetAmount", target,
				"lastTarget", String.valueOf(target(u, now.minusMonths(1))), "lastAchieve", fmt(monthRevenue(u, now.minusMonths(1))),
				"preLastTarget", String.valueOf(target(u, now.minusMonths(2))), "preLastAchieve", fmt(monthRevenue(u, now.minusMonths(2))));
	}

	/** updateTargetAmount:设置本月目标 */
	Map<String, Object> setGoal(User u, String amount) {
		if (amount == null || !amount.matches("\\d{1,9}") || Long.parseLong(amount) == 0) return err(1001, "请输入正确的目标金额");
		u.targets.put(YM.format(YearMonth.now()), Long.parseLong(amount));
		return ok("设置成功", goal(u));
	}

	/** updateAccuTargetAmount:设置某月目标(month=yyyyMM) */
	Map<String, Object> setMonthTarget(User u, String month, String amount) {
		if (month == null || !month.matches("\\d{6,8}")) return err(1001, "月份格式错误");
		if (amount == null || !amount.matches("\\d{1,9}")) return err(1001, "请输入正确的目标金额");
		u.targets.put(month.substring(0, 6), Long.parseLong(amount));
		return ok("设置成功", m("date", month.substring(0, 6), "targetAmount", amount));
	}

	/** getSlotReport:按天(type=1,yyyyMMdd)或按月(type=2,yyyyMM)逐条统计 */
	Map<String, Object> slots(User u, String start, String end, String type) {
		boolean byMonth = "2".equals(type);
		LocalDate from;
		LocalDate to;
		try {
			from = parse(start, byMonth ? "yyyyMM" : "yyyyMMdd", null);
			to = parse(end, byMonth ? "yyyyMM" : "yyyyMMdd", null);
		} catch (RuntimeException e) {
			return err(1001, "日期格式错误");
		}
		if (from == null || to == null || from.isAfter(to)) return err(1001, "日期范围错误");
		List<Object> details = new ArrayList<>();
		double maxPerf = 0;
		double maxPrice = 0;
		int maxCount = 0;
		for (LocalDate d = from; !d.isAfter(to) && details.size() < 400; d = byMonth ? d.plusMonths(1) : d.plusDays(1)) {
			LocalDate last = byMonth ? YearMonth.from(d).atEndOfMonth() : d;
			List<Order> list = orders(u, d, last);
			double rev = 0;
			double specRev = 0;
			int spec = 0;
			int male = 0;
			int female = 0;
			int vip = 0;
			for (Order o : list) {
				double r = salon.total(o);
				rev += r;
				if (o.spec) {
					spec++;
					specRev += r;
				}
				male += "1".equals(o.sex) ? 1 : 0;
				female += "0".equals(o.sex) ? 1 : 0;
				Seed.Person c = o.customerId == null ? null : salon.people.get(o.customerId);
				vip += c != null && c.vip ? 1 : 0;
			}
			int n = list.size();
			Seed.Shop shop = salon.shopOf(u);
			double comm = rev * (shop == null ? 0 : shop.commissionRate);
			maxPerf = Math.max(maxPerf, rev);
			maxCount = Math.max(maxCount, n);
			maxPrice = Math.max(maxPrice, div(rev, n));
			details.add(m("date", d.format(byMonth ? YM : Salon.YMD), "target", String.valueOf(target(u, YearMonth.from(d))),
					"performance", m("projectperf", money(rev), "cardperf", "0", "productperf", "0", "summary", money(rev)),
					"customers", m("specnum", String.valueOf(spec), "nonspecnum", String.valueOf(n - spec),
							"femalenum", String.valueOf(female), "vipnum", String.valueOf(vip), "malenum", String.valueOf(male),
							"summary", String.valueOf(n), "nonvipnum", String.valueOf(n - vip)),
					"perprice", m("nonspecprice", money(div(rev - specRev, n - spec)), "specprice", money(div(specRev, spec)),
							"summary", money(div(rev, n))),
					"commission", m("projectcomm", money(comm), "productcomm", "0", "cardcomm", "0", "summary", money(comm))));
		}
		return ok("", m("totalnum", String.valueOf(details.size()), "startDate", start, "endDate", end, "type", byMonth ? "2" : "1",
				"maxperformance", money(maxPerf), "maxcustomnum", String.valueOf(maxCount), "maxperprice", money(maxPrice),
				"details", details));
	}

	/** getDetailPerform:某天/某月按服务分类的业绩 */
	Map<String, Object> detail(User u, String start, String end, String type) {
		boolean byMonth = "2".equals(type);
		LocalDate from;
		LocalDate to;
		try {
			from = parse(start, byMonth ? "yyyyMM" : "yyyyMMdd", null);
			to = parse(end == null ? start : end, byMonth ? "yyyyMM" : "yyyyMMdd", null);
		} catch (RuntimeException e) {
			return err(1001, "日期格式错误");
		}
		if (from == null) return err(1001, "日期格式错误");
		List<Order> list = orders(u, from, byMonth ? YearMonth.from(to).atEndOfMonth() : to);
		Seed.Shop shop = salon.shopOf(u);
		List<Object> categories = new ArrayList<>();
		if (shop != null) {
			for (Seed.Service s : shop.services) {
				double perf = serviceRevenue(list, s);
				if (perf > 0) categories.add(m("name", s.name, "code", s.code, "sumperf", money(perf)));
			}
		}
		double rev = revenue(list);
		double comm = rev * (shop == null ? 0 : shop.commissionRate);
		List<Object> days = new ArrayList<>();
		days.add(m("date", start, "sumcomm", money(comm), "sumperf", money(rev), "categoryperf", categories));
		return ok("", m("totalnum", "1", "startDate", start, "endDate", end, "category", "4", "type", byMonth ? "2" : "1",
				"details", new Object[]{m("name", "项目", "data", days), m("name", "卖品", "data", new Object[0]),
						m("name", "开卡", "data", new Object[0])}));
	}
}
