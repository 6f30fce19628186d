package app.ixsavio.control;

import app.wrapper.StateUpdater;

public interface IxsaVioController {
    void doAction2(Boolean value, int index);

    Boolean getData2();

    void setOnUiUpdate(StateUpdater stateUpdater);
}
