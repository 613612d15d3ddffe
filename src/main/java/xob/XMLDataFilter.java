package xob;

public interface XMLDataFilter {
void setFilterAttribute(String str);
void setFilterValue(String str);
}
