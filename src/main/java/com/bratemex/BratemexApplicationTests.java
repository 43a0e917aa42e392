package com.bratemex;

import org.junit.Test;

class BratemexApplicationTests {

	@Test
	void contextLoads() {
	}

}
