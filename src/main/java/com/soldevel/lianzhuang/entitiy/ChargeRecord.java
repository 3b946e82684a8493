package com.soldevel.lianzhuang.entitiy;

import java.io.Serializable;

/**
 * Stored or passed in serialized form. Changing serialVersionUID or field types breaks reading
 * existing instances.
 */
public class ChargeRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    public String orderNumber;
    public String deviceNumber;
    public String cardNumber;
    public String tradeNumber;
    public String startedAt;
    public String finishedAt; //完成时间, 充电完成后的操作完成时间
    public String bookStartedAt;
    public String bookFinishedAt;
    public String chargeStartedAt;
    public String chargeFinishedAt;
    public String timeStartedAt;
    public String timeFinishedAt;
    public String chargeType; // "SLOW" "FAST"
    public String cardType; //"IC" "CC" "千灯APP" '"无卡秒来';
    public String status; //'NEW', 'INITED', 'CHARGE', 'FINISHED', 'ERROR'
    public String startType; //'IC' 'CC' 'APP' 'BK' 'AU' 'TI'
    public int duration; // 充电时长, 秒
    public int peakElecQuantity; // 尖峰电量 度
    public int normalElecQuantity; // 平峰电量 度
    public int troughElecQuantity; // 低谷电量 度
    /**
     * The money fields are doubles in yuan, while quantities, duration, discount and score are
     * ints.
     */
    public double cost; // 总费用 元
    public double service_cost; // 服务费 元
    public double elec_cost; // 电费 元
    public String payType; //'BLC', 'CC', 'BK', 'AU'
    public double payment; // 支付 元
    public int discount; // 折扣 元
    public int score; // 得分
    public String extra; //其它特殊备注信息
}
