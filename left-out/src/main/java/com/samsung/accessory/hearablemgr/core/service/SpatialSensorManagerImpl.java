// First-commit code of src/main/java/com/samsung/accessory/hearablemgr/core/service/SpatialSensorManagerImpl.java that stays out of the build
// (see README); each block is verbatim and in its first order, with one line above it saying what it was and why it is out.
package com.samsung.accessory.hearablemgr.core.service;

// field of the other version: its merged receiver (core.service.ActionReceiver kind 3) takes the setting broadcasts; the built manager is told through notifySpatialAudioSettingUpdated
    public final ActionReceiver receiver = new ActionReceiver(3, this);
// fields of the other version: the setting values and the sensor adapter that only its receiver and flow adapter read
    public final RangeSensor sensorHelper;
    public final SpatialSensorAdapter sensorState;
// constructor: the other version's construction of the head-tracking core's state (sht ShtCoreImpl); the built core is set up by spatialaudio.SpatialAudioController.init and MessageRouter kind 8
        state.appContext = null;
        state.handler = null;
        state.initialized = false;
        state.connected = false;
        state.tracking = false;
        state.firstUpdate = true;
        state.paused = false;
        state.leftWorn = false;
        state.rightWorn = false;
        state.sensorRunning = false;
        state.sensorListener = null;
        state.sensorManager = null;
        state.audioManager = null;
        state.deviceAddress = null;
        state.stateCallback = new StateCallback(state);
        state.startTask = new StateTask(state, 0);
        state.headTracker = null;
        state.poseFilter = null;
        state.sensorAdapter = new SpatialSensorAdapter(state);
        state.lastUpdateTime = 0L;
        state.startTime = 0L;
        state.retryCount = 0;
        state.colorFactory = null;
        state.spatialHub = null;
        state.multiCallback = new MultiCallback(6, state);
        state.stopTask = new StateTask(state, 1);
        state.lastQuaternion = null;
        // A session id of -1 marks the state as having no session yet.
        state.sessionId = -1L;
        state.workerThread = null;
        state.workerHandler = null;
        state.settingsObserver = null;
        state.lastWearTime = 0L;
        state.leftSensor = null;
        state.rightSensor = null;
        state.recorder = null;
        state.pendingQueue = new LinkedList<>();
        state.connectionCallback = new StateCallback(state);
        state.broadcastReceiver = null;
        state.sppCallback = null;
        state.scheduler = null;
        state.released = false;
        state.leftTracker = null;
        state.rightTracker = null;
        state.calibrator = null;
        state.calibrationRequested = false;
        state.connectedListener = null;
        state.disconnectedListener = null;
// constructor: the other version's setting values and sensor adapter (see the fields above)
        this.sensorHelper = new RangeSensor(galtetoService);
        SpatialSensorAdapter adapter = new SpatialSensorAdapter();
        adapter.spatialAudio = this.spatialAudio;
        this.sensorState = adapter;
// constructor: registration of the other version's receiver (see the first field)
        ReceiverUtil.registerReceiver(this.context, this.receiver, 4);
