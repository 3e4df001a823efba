package com.cyrarix.waterpower.ui.water.waterAdd;

import com.cyrarix.waterpower.ui.power.powerAdd.PowerAddModel;

/**
 * Asks for the album permission the same way as the electricity form.
 */
public class WaterAddModel extends PowerAddModel implements WaterAddContract.Model {
}
