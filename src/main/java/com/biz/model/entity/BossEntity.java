package com.biz.model.entity;

import java.io.Serializable;

/**
 * The user's depot and its boss, stored flattened into the User row through
 * UserEntity.depotBossAppVo (@Embedded), so it has no table of its own.
 */
public class BossEntity implements Serializable {
    public String address;
    public String bossAccount;
    public int bossId;
    public String bossName;
    public String cityBaiduName;
    public int cityId;
    public boolean defaultDepot;
    public String depotCode;
    public String depotSign;
    public String districtBaiduName;
    public int districtId;
    public String id;
    public String managerAccount;
    public int managerId;
    public String managerName;
    public String name;
    public String provinceBaiduName;
    public int provinceId;
    public boolean isEdit;
}
