package lsr;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric never loads "javax." classes in its sandbox, so the javax.microedition layer would
 * meet the plain android.jar instead of Robolectric's Android. This runner loads that layer in
 * the sandbox like the rest of the app.
 */
public class MidpRunner extends RobolectricTestRunner {
	public MidpRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new Midp(new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)));
	}

	static class Midp extends InstrumentationConfiguration {
		Midp(Builder b) {
			super(b.classNameTranslations, b.interceptedMethods, b.instrumentedPackages, b.instrumentedClasses, b.classesToNotAcquire,
					b.packagesToNotAcquire, b.classesToNotInstrument, b.packagesToNotInstrument, b.classesToNotInstrumentRegex);
		}

		@Override
		public boolean shouldAcquire(String name) {
			return (name.startsWith("javax.microedition.") && !name.startsWith("javax.microedition.khronos.")) || super.shouldAcquire(name);
		}
	}
}
