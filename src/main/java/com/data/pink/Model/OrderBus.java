package com.data.pink.Model;

/**
 * 订单状态变化事件：订单列表收到后重新加载
 */
public class OrderBus {
}
