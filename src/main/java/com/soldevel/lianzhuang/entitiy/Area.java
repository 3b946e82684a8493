/*
 * Selectable address node. isSelect starts false for each new instance.
 */
package com.soldevel.lianzhuang.entitiy;

/**
 * 系统日常地址实体Bean类
 */
public class Area {
	public int id;
	public String name;
	public int level;
	public int parentId;
	public boolean isSelect = false;
}
