/*
 * Mutable session model for the flash-sale tab, of which only time, status and press can be read.
 * SpikeTimeAdapter shows time and status and highlights the row whose press is true.
 */
package com.data.pink.Model;

/**
 * 秒杀场次：time 如 "10:00"，status 为 抢购中/已结束/即将开始，formTime~toTime 为起止小时
 */
public class TimeBean {
    private String time;
    private String status;
    /**
     * Nothing here clears press on other sessions, so selecting one means resetting the rest
     * before rebinding.
     */
    private boolean press;
    private boolean ing;
    private int toTime;
    private int formTime;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isPress() {
        return press;
    }

    public void setPress(boolean press) {
        this.press = press;
    }

    public void setIng(boolean ing) {
        this.ing = ing;
    }

    public void setToTime(int toTime) {
        this.toTime = toTime;
    }

    public void setFormTime(int formTime) {
        this.formTime = formTime;
    }
}
