package converter

/** The IM's AppDatabase type converters; its tables hold only plain columns. */
class AppTypeConverters
