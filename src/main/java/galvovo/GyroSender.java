/*
 * Posts roll, pitch and yaw as message 9 on the owner's handler, first removing any pending 9 so
 * only the newest reading is queued.
 */
package galvovo;

public final class GyroSender {

  public final SpatialAudioState owner;

  public GyroSender(SpatialAudioState owner) {
    this.owner = owner;
  }

  public void sendGyro(float roll, float pitch, float yaw) {
    owner.handler.removeMessages(9);
    float[] gyro = new float[]{roll, pitch, yaw};
    owner.handler.obtainMessage(9, gyro).sendToTarget();
  }
}
