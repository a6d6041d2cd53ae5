/*
 * Company sales figures, as one list by month and one list by quarter.
 */
package com.albevo.documentary.entity;

import java.util.List;

/**
 * 描述：公司销售业绩所对应的实体
 */
public class CompanyAchievementEntity {

    public List<AchievementEntity> month;

    public List<AchievementEntity> quarter;
}
