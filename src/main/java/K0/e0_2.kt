package K0

// A video size.
class e0_2
