/*
 * Something said that also offers a list of alternative literal readings.
 */
package com.lanlaria.speechcommon.dialog;

import java.util.List;

public interface WhatWasSaidMultiple extends WhatWasSaid {
	public List<WhatWasSaidLiterally> getPossible();
}
