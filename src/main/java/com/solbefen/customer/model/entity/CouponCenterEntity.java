package com.solbefen.customer.model.entity;

import java.math.BigDecimal;

/**
 * 优惠券实体
 */
public class CouponCenterEntity {

//    id	number	编号
//    code	string	编码
//    name	string	名称
//    loseDate	number	过期日期
//    closeRegisTime	number	关闭注册时间
//    openRegisTime	number	开放注册时间
    public long closeRegisTime;
    /**
     * The two registration times stay 0 when absent, and nothing here orders them.
     */
    public long openRegisTime;
    public String code;
    public String couponDesc;
    public long effectiveTime;
    public String couponTypes;
    public long loseTime;
    public String name;
    public int days;

//    denomination	number	面值
//    type	string	类型
//    loseTime	number	过期时间
//    usedSum	number	已使用票数
//    registerSum	number	注册时领取张数
//    limitSum	number	注册成功可领取张数
    public int usedSum;
    public int registerSum;
    public int limitSum;
    /**
     * Face value is a BigDecimal here, while floorSill is a long, so compare them only after
     * converting one of them.
     */
    public BigDecimal denomination;
    public String type;


//    loseType	number	过期类型,1固定天数 2固定日期
    public int loseType;



//    typeDes	string	类型描述
//    floorSill	number	门槛
//    sceneDes	string	适用场景描述
    public String typeDes;
    public long floorSill;
    public String sceneDes;
    public long id;
    public long loseDate;
    public String idS;
    public boolean hasReceive;
    public boolean enable;
}
