/*
 * A self-rescheduling runnable for the owning SpatialAudioState, with type picking the job. Type 0
 * checks every 4 s whether all head-tracking conditions hold except wearing and, if so, sends
 * command 5. Other types send command 4 every 5 s. When lastUpdate is more than 5000 ms old, they
 * also send command 1 and then command 0.
 */
package galvovo;

import com.samsung.accessory.hearablemgr.core.service.CoreServiceAccessor;

import common.ColorFactory;

import veltetra.UhmFwUtil;

public final class PeriodicTask implements Runnable {

  public final int type;
  public final SpatialAudioState owner;

  public PeriodicTask(SpatialAudioState owner, int type) {
    this.type = type;
    this.owner = owner;
  }

  @Override
  public final void run() {
    switch (type) {
      case 0:
        SpatialAudioState spatialAudioState = owner;
        // wearing must be false while the other five flags are all true.
        if (!spatialAudioState.wearing && spatialAudioState.headTrackingOn && spatialAudioState.ready && spatialAudioState.hasSpatialSupport && spatialAudioState.deviceReady && spatialAudioState.connected) {
          UhmFwUtil.logInfo("All condition fulfills except wear - ask wear");
          ColorFactory colorFactory = owner.colorFactory;
          CoreServiceAccessor service = owner.service;
          colorFactory.getClass();
          ColorFactory.sendCommand(service, (byte) 5);
        }
        // Reposts itself unconditionally, so it keeps running until it is removed from the
        // handler.
        owner.handler.postDelayed(this, 4000L);
        return;
      default:
        SpatialAudioState spatialAudioState2 = owner;
        ColorFactory colorFactory2 = spatialAudioState2.colorFactory;
        CoreServiceAccessor service2 = spatialAudioState2.service;
        colorFactory2.getClass();
        ColorFactory.sendCommand(service2, (byte) 4);
        long currentTimeMillis = System.currentTimeMillis();
        owner.getClass();
        // For example, a lastUpdate 6 s old gives 6000 > 5000, so the pair is sent; at exactly
        // 5000 ms it is not.
        if (currentTimeMillis - owner.lastUpdate > 5000) {
          UhmFwUtil.logError("No update for last 5000 ms - need to refresh buds");
          ColorFactory colorFactory3 = owner.colorFactory;
          CoreServiceAccessor service3 = owner.service;
          colorFactory3.getClass();
          ColorFactory.sendCommand(service3, (byte) 1);
          ColorFactory colorFactory4 = owner.colorFactory;
          CoreServiceAccessor service4 = owner.service;
          colorFactory4.getClass();
          ColorFactory.sendCommand(service4, (byte) 0);
        }
        owner.handler.postDelayed(this, 5000L);
    }
  }
}
