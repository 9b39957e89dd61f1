/*
 * Computes where an arc drawn around a centre ends, returning the point at a given angle on the
 * circle. The five-argument overload folds start and sweep into one angle and delegates to the
 * four-argument one.
 */
package com.garrovia.xgwjinterconnection.utils;

import android.graphics.PointF;

public class ChartUtils {
  /**
   * 为绘制的圆弧计算终点(结束位置点)的坐标XY轴
   *
   * @param circleCenterX 圆中心的X轴
   * @param circleCenterY 圆中心的Y轴
   * @param radius 圆半径
   * @param sweepAngle 绘制圆弧度数，0-360度的任意度
   */
  public static PointF calcArcEndPointXY(float circleCenterX, float circleCenterY, float radius,
      float sweepAngle) {
    float posX;
    float posY;
    // 将角度转换为弧度
    float arcAngle = (float) (sweepAngle * Math.PI / 180.0f);

    // Every branch gives the centre plus radius times the cosine and sine of the angle, using the
    // reduced angle in each quadrant; y grows with the sine, so in y-down coordinates angles run
    // clockwise from the positive x axis. Example: centre (100,100), radius 50, sweep 60 gives
    // (125, about 143.3).
    if (sweepAngle < 90.0f) {
      posX = circleCenterX + (float) Math.cos(arcAngle) * radius;
      posY = circleCenterY + (float) Math.sin(arcAngle) * radius;
    } else if (sweepAngle == 90.0f) {
      posX = circleCenterX;
      posY = circleCenterY + radius;
    } else if (sweepAngle > 90.0f && sweepAngle < 180.0f) {
      arcAngle = (float) ((180.0f - sweepAngle) * Math.PI / 180.0f);
      posX = circleCenterX - (float) Math.cos(arcAngle) * radius;
      posY = circleCenterY + (float) Math.sin(arcAngle) * radius;
    } else if (sweepAngle == 180.0f) {
      posX = circleCenterX - radius;
      posY = circleCenterY;
    } else if (sweepAngle > 180.0f && sweepAngle < 270.0f) {
      arcAngle = (float) ((sweepAngle - 180.0f) * Math.PI / 180.0f);
      posX = circleCenterX - (float) Math.cos(arcAngle) * radius;
      posY = circleCenterY - (float) Math.sin(arcAngle) * radius;
    } else if (sweepAngle == 270.0f) {
      posX = circleCenterX;
      posY = circleCenterY - radius;
    } else {
      arcAngle = (float) ((360.0f - sweepAngle) * Math.PI / 180.0f);
      posX = circleCenterX + (float) Math.cos(arcAngle) * radius;
      posY = circleCenterY - (float) Math.sin(arcAngle) * radius;
    }
    return new PointF(posX, posY);
  }

  /**
   * 为绘制的圆弧计算终点(结束位置点)的坐标XY轴
   *
   * @param circleCenterX 圆中心的X轴
   * @param circleCenterY 圆中心的Y轴
   * @param radius 圆半径
   * @param startAngle 开始角度
   * @param sweepAngle 绘制圆弧度数，0-360度的任意度
   */
  public static PointF calcArcEndPointXY(float circleCenterX, float circleCenterY, float radius,
      float startAngle, float sweepAngle) {
    // Java's float % keeps the dividend's sign: start 300 plus sweep 90 gives 30, while a sum of
    // -60 stays -60 and is handled by the first branch.
    float angle = (startAngle + sweepAngle) % 360;
    return calcArcEndPointXY(circleCenterX, circleCenterY, radius, angle);
  }
}
