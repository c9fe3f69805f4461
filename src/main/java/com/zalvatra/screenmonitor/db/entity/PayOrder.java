/*
 * Holds one purchase order row for PayOrderDao, which builds it through the six-argument
 * constructor in column order.
 */
package com.zalvatra.screenmonitor.db.entity;

/**
 * A Play purchase order kept on the device: payStatus 0 paying, 1 success, 2/3 not paid.
 */
public class PayOrder {
    private Long id;
    private String orderId;
    private long orderCreateTime;
    private int payType;
    private int payStatus;
    private int payPlan;

    /**
     * Arguments follow the PAY_ORDER column order, from id through payPlan.
     */
    public PayOrder(Long id, String orderId, long orderCreateTime, int payType, int payStatus, int payPlan) {
        this.id = id;
        this.orderId = orderId;
        this.orderCreateTime = orderCreateTime;
        this.payType = payType;
        this.payStatus = payStatus;
        this.payPlan = payPlan;
    }

    public PayOrder() {
    }

    public Long getId() {
        return id;
    }

    /**
     * Only id and payStatus have setters. Every other field keeps its constructor value, or zero
     * or null after the no-arg constructor.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public long getOrderCreateTime() {
        return orderCreateTime;
    }

    public int getPayType() {
        return payType;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getPayPlan() {
        return payPlan;
    }
}
