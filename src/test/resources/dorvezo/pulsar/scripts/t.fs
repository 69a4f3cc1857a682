int n = 3
double d = n * 1.5
string s = "a" + n
