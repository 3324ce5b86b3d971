package com.dravivan.message.activities.bean;

/**
 * saveRoomMessage 的返回（{status, msg}），调用方只记录日志，不读取字段
 */
public class addBean {
}
