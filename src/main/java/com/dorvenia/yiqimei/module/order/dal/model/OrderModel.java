/*
 * Raw order fields, all kept as strings and read by OrderModelConverter. There isErp, orderType
 * and sex are parsed as ints, and isRead counts as read only when it is "1".
 */
package com.dorvenia.yiqimei.module.order.dal.model;

import java.util.List;

public class OrderModel {
	 public String barberImage;
	 public String barberPosition;
	 public String barberStar; 
	 public String barber_id; 
	 public String barber_name; 
	 public String content; 
	 public String created_date; 
	 public String customerId; 
	 public String day;
	 public String id; 
	 public String isErp; 
	 public String isRead; 
	 public String key; 
	 public String name; 
	 public String orderDate; 
	 public String orderType;
	 public String phone; 
	 public String photo;
	 /**
	  * Must be non-null, because the converter iterates it to build both service strings.
	  */
	 public List<String> serverName; 
	 public String sex;
	 public String shop_adress; 
	 public String shop_id; 
	 public String shop_name;
	 public String sortDate; 
	 public String time; 
	 public String week;
}
